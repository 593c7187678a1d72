/*
 * Builds a Content.Text from decoded text and a style key. The nested enum's companion maps the
 * key, together with a hidden flag, to a TextStyle.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import kotlinx.serialization.Serializable
import unnamed.TextStyle

@Serializable
data class TextResponse(
    val text: String,
    val style: String,
) {

    /**
     * The text is kept unchanged, and only the style depends on the hidden flag.
     */
    fun toContent(hidden: Boolean): Content.Text = Content.Text(
        label = text,
        style = TextStyleResponse.resolveStyle(style, hidden)
    )

    enum class TextStyleResponse(val key: String) {
        Title("title"),
        Body("body"),
        Description("description");

        companion object {

            fun resolveStyle(style: String, hidden: Boolean): TextStyle {
                // Branches run in order, so hidden wins even over a known key: ("title", true)
                // gives Hidden. An unrecognized key such as "heading" gives Unknown.
                return when {
                    hidden -> TextStyle.Hidden
                    style == Title.key -> TextStyle.Known.Title
                    style == Body.key -> TextStyle.Known.Body
                    style == Description.key -> TextStyle.Known.Description
                    else -> TextStyle.Unknown
                }
            }
        }
    }
}
