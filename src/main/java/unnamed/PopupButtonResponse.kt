/*
 * Serializable title and deep-link pair with a fixed serial name, so its encoded type name does
 * not follow the class's package; toPopupButton copies both fields into a PopupButton.
 */
package unnamed

import jp.garrator.android.pairs.core.main.popup.value.PopupButton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.inappcom.data.model.popup.PopupButtonResponse")
data class PopupButtonResponse(
    val title: String,
    val deeplink: String,
) {

    fun toPopupButton(): PopupButton = PopupButton(
        title = title,
        deeplink = deeplink,
    )
}
