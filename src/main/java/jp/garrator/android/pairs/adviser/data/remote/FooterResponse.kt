/*
 * Turns a box-type footer response into footer bubble contents, keeping only text, image, button
 * and spacer items.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import kotlinx.serialization.Serializable

@Serializable
data class FooterResponse(val type: String, val box: BoxResponse?) {

    fun buildBoxContent(withRequestButton: Boolean): BubbleContents.Footer? {
        // Any type other than the box key yields null. A box footer with no box yields an empty
        // Footer.
        return if (type == BubbleLayoutType.Box.key) {
            BubbleContents.Footer(box?.contents?.mapNotNull {
                when (val content = it.toContent(withRequestButton)) {
                    is Content.Text, is Content.Image2, is Content.Button2, is Content.Spacer -> {
                        content
                    }
                    else -> {
                        null
                    }
                }
            } ?: emptyList())
        } else {
            null
        }
    }
}
