/*
 * Captures the arguments of a composable button call so that the call can be repeated as a
 * two-argument function. Every field is set once in the constructor. invoke passes all of them
 * unchanged to secondarySelectionButtonDefault, together with the Composer and Integer it
 * receives, so each invocation renders with the same captured inputs.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper implements Function2 {
    public final Function0 block;
    public final Modifier modifier;
    public final boolean enabled;
    public final ActionHandler actionHandler;
    public final BorderStrokeProvider borderStrokeProvider;
    public final ShaderProvider shaderProvider;
    public final ItemFactory itemFactory;
    public final ButtonSize2 buttonSize;
    public final ThreeArgFunction content;
    /**
     * The two indices are forwarded as plain ints in this order after content, so swapping them
     * changes what the callee receives.
     */
    public final int firstIndex;
    public final int secondIndex;

    public ComposableLambdaWrapper(Function0 block, Modifier modifier, boolean enabled,
                                 ActionHandler actionHandler, BorderStrokeProvider borderStrokeProvider,
                                 ShaderProvider shaderProvider, ItemFactory itemFactory,
                                 ButtonSize2 buttonSize, ThreeArgFunction content,
                                 int firstIndex, int secondIndex) {
        this.block = block;
        this.modifier = modifier;
        this.enabled = enabled;
        this.actionHandler = actionHandler;
        this.borderStrokeProvider = borderStrokeProvider;
        this.shaderProvider = shaderProvider;
        this.itemFactory = itemFactory;
        this.buttonSize = buttonSize;
        this.content = content;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return TwitterButtonKt.secondarySelectionButtonDefault(
                block, modifier, enabled, actionHandler, borderStrokeProvider, shaderProvider, itemFactory, buttonSize, content, firstIndex, secondIndex, (Composer) obj, (Integer) obj2);
    }
}
