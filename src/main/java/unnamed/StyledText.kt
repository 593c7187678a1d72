/*
 * Styles a text for a Text composable: its times and numbers (runs of digits and colons) in the
 * emphasis style, the rest in the body style, as the group talk remaining-time row shows its time
 * range. Written from its caller.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

fun buildStyledText(text: String, emphasis: SpanStyle, body: SpanStyle): AnnotatedString = buildAnnotatedString {
    var rest = text
    while (rest.isNotEmpty()) {
        val number = Regex("^[0-9:]+").find(rest)?.value
        val run = number ?: rest.takeWhile { it !in '0'..'9' }
        withStyle(if (number != null) emphasis else body) { append(run) }
        rest = rest.removePrefix(run)
    }
}
