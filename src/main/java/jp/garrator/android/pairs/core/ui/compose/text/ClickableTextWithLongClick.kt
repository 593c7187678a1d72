/*
 * Renders annotated text with BasicText and, when both callbacks are supplied, turns a tap into a
 * character offset and passes long presses on with their raw position. The latest TextLayoutResult
 * is copied from BasicText's layout callback into remembered state. The tap handler reads that
 * state to convert the pointer position into a text offset.
 */
package jp.garrator.android.pairs.core.ui.compose.text

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun ClickableTextWithLongClick(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: ((Int) -> Unit)? = null,
    onLongClick: ((Offset) -> Unit)? = null,
) {
    // Null until the first layout pass; the let ignores any tap that comes before it.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Tap and long-press handling is only installed when both callbacks are given.
    val pressIndicator =
        if (onClick != null && onLongClick != null) {
            // Keyed on both callbacks, so the gesture block restarts when either of them changes
            // and never keeps a replaced one in use.
            Modifier.pointerInput(onClick, onLongClick) {
                detectTapGestures(
                    onLongPress = onLongClick,
                    onTap = { pos -> layoutResult.value?.let { onClick(it.getOffsetForPosition(pos)) } },
                )
            }
        } else {
            // With either callback missing, no gesture handling is attached, so a lone onClick or
            // onLongClick has no effect.
            Modifier
        }

    // The inner layout callback stores the result first and then forwards it, so callers still
    // receive every layout.
    BasicText(
        text = text,
        modifier = modifier.then(pressIndicator),
        style = style,
        onTextLayout = {
            layoutResult.value = it
            onTextLayout(it)
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
    )
}
