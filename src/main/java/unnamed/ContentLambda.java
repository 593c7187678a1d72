package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final ShaderProvider $textStyle;
    public final int $flags;
    public final ActionHandler $contentPadding;
    public final boolean $enabled;
    public final BorderStrokeProvider $border;
    public final ButtonBorder $icon;
    public final Animations $iconTint;
    public final ThreeArgFunction $colors;
    public final Function0 $onClick;
    public final int $mode;
    public final androidx.compose.ui.c $modifier;
    public final ButtonSize2 $shape;

    public ContentLambda(Function0 onClick, androidx.compose.ui.c modifier, boolean enabled, ActionHandler actionHandler, BorderStrokeProvider borderStrokeProvider, ShaderProvider shaderProvider, ButtonBorder buttonBorder, Animations animations, ButtonSize2 buttonSize2, ThreeArgFunction threeArgFunction, int flags, int mode) {
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$contentPadding = actionHandler;
        this.$border = borderStrokeProvider;
        this.$textStyle = shaderProvider;
        this.$icon = buttonBorder;
        this.$iconTint = animations;
        this.$shape = buttonSize2;
        this.$colors = threeArgFunction;
        this.$flags = flags;
        this.$mode = mode;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        return ButtonsKt.primaryBleachedButtonDefault(this.$onClick, this.$modifier, this.$enabled, this.$contentPadding, this.$border, this.$textStyle, this.$icon, this.$iconTint, this.$shape, this.$colors, this.$flags, this.$mode, (androidx.compose.runtime.b_2) composer, (Integer) num);
    }
}
