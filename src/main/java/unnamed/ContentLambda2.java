/*
 * Captures every argument of AsyncBorderImageEntry so the call can be repeated as a two-argument
 * function. invoke passes the captured values in constructor order, then the Composer cast from
 * arg1 and the int unboxed from arg2.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 implements Function2 {
    public final AsyncImageState inputState;
    public final BorderStyle style;
    public final float width;

    public final androidx.compose.ui.Modifier modifier;
    public final Function0 onClick;
    public final int changedFlags;
    public final int changedFlags2;
    public final float height;
    public final long background;
    public final long unused;

    /**
     * invoke follows this parameter order, not the field declaration order above.
     */
    public ContentLambda2(AsyncImageState inputState, BorderStyle style, float width, long background, float height, long unused, androidx.compose.ui.Modifier modifier, Function0 onClick, int changedFlags, int changedFlags2) {
        this.inputState = inputState;
        this.style = style;
        this.width = width;
        this.background = background;
        this.height = height;
        this.unused = unused;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // A non-Composer arg1 or a non-Integer arg2 throws ClassCastException; a null arg2 throws
        // NullPointerException on unboxing.
        return AsyncBorderImageKt.AsyncBorderImageEntry(this.inputState,
                this.style, this.width, background, height,
                unused, this.modifier, this.onClick,
                this.changedFlags, this.changedFlags2, (androidx.compose.runtime.Composer) arg1,
                ((Integer) arg2).intValue());
    }
}
