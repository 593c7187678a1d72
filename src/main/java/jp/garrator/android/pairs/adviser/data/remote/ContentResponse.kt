/*
 * Converts a deserialized content item to Content. It dispatches on the type string to the
 * conversion of the matching optional payload. An unknown type or an absent payload yields null,
 * and callers must handle that.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import kotlinx.serialization.Serializable

@Serializable
data class ContentResponse constructor(
    private val type: String,
    private val text: TextResponse? = null,
    private val image: ImageResponse? = null,
    private val button: ButtonResponse? = null,
) {
    /**
     * @param allowHtml テキストが HTML タグを許容するか否か
     */
    fun toContent(allowHtml: Boolean): Content? {
        return when (type) {
            ContentType.Text.key -> {
                // Only text conversion receives allowHtml. The image and button conversions take
                // no HTML setting.
                text?.toContent(allowHtml)
            }
            ContentType.Image.key -> {
                image?.toContent()
            }
            ContentType.Button.key -> {
                button?.toContent()
            }
            else -> null
        }
    }

    private enum class ContentType(val key: String) {
        Text("text"),
        Image("image"),
        Button("button"),
    }
}
