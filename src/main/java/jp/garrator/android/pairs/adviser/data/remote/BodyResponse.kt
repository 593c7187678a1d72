/*
 * Turns a decoded bubble body into BodyContents, keeping only box layouts and only the content
 * kinds a box supports.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import kotlinx.serialization.Serializable

@Serializable
data class BodyResponse(
    val type: String,
    val box: BoxResponse?,
) {

    fun toBodyContents(isFromMe: Boolean): Body.BodyContents? {
        // Any type other than the box key returns null rather than empty contents, while a null
        // box or a null contents list gives an empty list.
        return if (type == BubbleLayoutType.Box.key) {
            Body.BodyContents(
                box?.contents?.mapNotNull { contentResponse ->
                    val content = contentResponse.toContent(isFromMe)
                    // Each child is first converted with the sender side. Only text, Image2,
                    // Button2 and spacer contents pass the filter, and other kinds are silently
                    // dropped.
                    when (content) {
                        // 固定値 box content サポート対象
                        is Content.Text,
                        is Content.Image2,
                        is Content.Button2,
                        is Content.Spacer -> content
                        else -> null
                    }
                } ?: emptyList()
            )
        } else {
            // 未対応
            null
        }
    }
}
