/*
 * Holds every argument of InputFieldWithLimitedCellsKt.InputFieldWithLimitedCells so the call can
 * be repeated as a two-argument function. The constructor takes the text, the line count, a
 * modifier, two booleans, the placeholder, colors, the value, focus and key handlers with the
 * focus requester, a text style and three int flag values. invoke passes them in that order, then
 * the Composer cast from arg1 and the int unboxed from arg2.
 */
package unnamed;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeTextFieldLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final Alignments.VerticalAlignment colors;
    public final Function1 onValueChange;
    public final Function0 onFocus;
    public final FocusRequester focusRequester;
    public final Function1 onKeyEvent;
    public final androidx.compose.foundation.text.b_2 textStyle;
    public final String text;
    public final int minLines;
    public final String placeholder;
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;

    /**
     * invoke relies on this parameter order, which differs from the field order above. text and
     * placeholder are both String, and enabled and readOnly both boolean, so swapping either pair
     * still compiles.
     */
    public ComposeTextFieldLambda(String text, int minLines, androidx.compose.ui.Modifier modifier, boolean enabled,
                                  boolean readOnly, String placeholder, Alignments.VerticalAlignment colors, Function1 onValueChange,
                                  Function0 onFocus, FocusRequester focusRequester, Function1 onKeyEvent,
                                  androidx.compose.foundation.text.b_2 textStyle, int changedFlags, int changedFlags2,
                                  int defaultFlags) {
        this.text = text;
        this.minLines = minLines;
        this.modifier = modifier;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.placeholder = placeholder;
        this.colors = colors;
        this.onValueChange = onValueChange;
        this.onFocus = onFocus;
        this.focusRequester = focusRequester;
        this.onKeyEvent = onKeyEvent;
        this.textStyle = textStyle;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Seventeen arguments: the fifteen captured ones, then arg1 and arg2. A non-Composer arg1
        // throws ClassCastException, and a null arg2 throws NullPointerException on unboxing.
        return InputFieldWithLimitedCellsKt.InputFieldWithLimitedCells(
                this.text,
                this.minLines,
                this.modifier,
                this.enabled,
                this.readOnly,
                this.placeholder,
                this.colors,
                this.onValueChange,
                this.onFocus,
                this.focusRequester,
                this.onKeyEvent,
                this.textStyle,
                this.changedFlags,
                this.changedFlags2,
                this.defaultFlags,
                (androidx.compose.runtime.Composer) arg1,
                ((Integer) arg2).intValue());
    }
}
