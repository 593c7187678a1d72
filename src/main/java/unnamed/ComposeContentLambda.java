/*
 * Holds the ten arguments of one recomposeAsyncBorderImage call and replays them when invoked with
 * the two values passed to a two-argument function, so the same image call can be run again later.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda
implements Function2 {
    public final String label;
    public final BorderShape textStyle;
    public final float fontSize;
    public final long letterSpacing;
    public final float lineHeight;
    public final long fontWeight;
    public final androidx.compose.ui.c modifier;
    public final Function0 onClick;
    public final int flags;
    public final int colorIndex;

    public ComposeContentLambda(String object, BorderShape borderShape, float f, long l, float f2, long l2, androidx.compose.ui.c modifier5, Function0 function0, int n, int n2) {
        this.label = object;
        this.textStyle = borderShape;
        this.fontSize = f;
        this.letterSpacing = l;
        this.lineHeight = f2;
        this.fontWeight = l2;
        this.modifier = modifier5;
        this.onClick = function0;
        this.flags = n;
        this.colorIndex = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return AsyncBorderImageKt.recomposeAsyncBorderImage(this.label, this.textStyle, this.fontSize, this.letterSpacing, this.lineHeight, this.fontWeight, this.modifier, this.onClick, this.flags, this.colorIndex, (androidx.compose.runtime.b_2)object, (Integer)object2);
    }
}
