/*
 * Captures the arguments of a composable button call so the call can run again later. invoke takes
 * a Composer and an Integer and forwards every captured value, plus those two, to
 * AppButtonKt.outlinedSelectionButtonEntry. Nothing is computed here; the object only stores
 * values and passes them on.
 */
package unnamed;

import androidx.compose.material3.ButtonElevation;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The argument order of the forwarded call follows the constructor's parameter order, not the
 * order the fields are declared in. Field names do not describe their types; for example, $colors
 * holds an ActionHandler. Change both sides only together.
 */
public final class ButtonContentLambda implements Function2 {
    public final Function0 $content;
    public final androidx.compose.ui.c $modifier;
    public final ButtonElevation $elevation;
    public final boolean $enabled;
    public final ThreeArgFunction $interactionSource;
    public final ActionHandler $colors;
    public final ComposeStateProvider $border;
    public final ShaderProvider $shape;
    public final ButtonPadding $contentPadding;
    public final boolean $visible;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final ButtonSize $contentColors;

    public ButtonContentLambda(Function0 content, androidx.compose.ui.c modifier, boolean enabled, boolean visible, ActionHandler colors, ButtonElevation elevation, ShaderProvider shape, ComposeStateProvider border, ButtonPadding contentPadding, ButtonSize contentColors, ThreeArgFunction interactionSource, int changed, int changed1, int defaultFlags) {
        this.$content = content;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$visible = visible;
        this.$colors = colors;
        this.$elevation = elevation;
        this.$shape = shape;
        this.$border = border;
        this.$contentPadding = contentPadding;
        this.$contentColors = contentColors;
        this.$interactionSource = interactionSource;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaultFlags;
    }

    /**
     * The first argument must be a Composer and the second an Integer, or the casts fail. The
     * three int values are passed through unchanged.
     */
    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object object0, Object object1) {
        return AppButtonKt.outlinedSelectionButtonEntry(this.$content, this.$modifier, this.$enabled, this.$visible, this.$colors, this.$elevation, this.$shape, this.$border, this.$contentPadding, this.$contentColors, this.$interactionSource, this.$$changed, this.$$changed1, this.$$default, ((Composer)object0), ((Integer)object1));
    }
}
