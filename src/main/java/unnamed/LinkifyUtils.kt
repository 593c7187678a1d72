/*
 * Turns plain text into an AnnotatedString with underlined, tagged web links, and looks up the
 * link at a given character offset. Both functions depend on the same "URL" annotation tag.
 */
package unnamed

import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration

fun String.linkify(linkStyle: SpanStyle = SpanStyle(textDecoration = TextDecoration.Underline)): AnnotatedString {
    val builder = AnnotatedString.Builder()
    builder.append(this)

    // SpannableStringを作成
    val spannableString = SpannableString(this)

    // URLをリンクとして追加
    Linkify.addLinks(spannableString, Linkify.WEB_URLS)

    // AnnotatedStringにURLの範囲を適用
    val urlSpans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
    urlSpans.forEach { span ->
        val start = spannableString.getSpanStart(span)
        val end = spannableString.getSpanEnd(span)
        val url = span.url
        builder.addStyle(linkStyle, start, end)
        // The URL is stored under the "URL" tag so that onUrlAt can find it by position.
        builder.addStringAnnotation(
            tag = "URL",
            annotation = url,
            start = start,
            end = end
        )
    }

    return builder.toAnnotatedString()
}

/**
 * Looks for annotations that cover the single offset and passes the first URL found to onFound. It
 * returns null when no link is there and Unit when the callback ran.
 */
fun AnnotatedString.onUrlAt(position: Int, onFound: (String) -> Unit): Unit? {
    return getStringAnnotations(
        tag = "URL",
        start = position,
        end = position
    )
        .firstOrNull()?.item?.let {
            onFound.invoke(it)
        }
}
