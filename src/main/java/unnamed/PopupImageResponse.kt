/*
 * Decodes a popup image's URL, width and height from serialized data, using a fixed SerialName as
 * its type name. It then copies these values one-to-one into the domain PopupImage.
 */
package unnamed

import jp.garrator.android.pairs.core.main.popup.value.PopupImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ポップアップの画像レスポンス.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.inappcom.data.model.popup.PopupImageResponse")
data class PopupImageResponse(
    val url: String,
    val width: Int,
    val height: Int,
) {
    /**
     * [PopupImage]に変換する.
     */
    fun toPopupImage(): PopupImage {
        return PopupImage(
            url = url,
            width = width,
            height = height
        )
    }
}
