/*
 * Reads a bottom-sheet popup payload with kotlinx.serialization and converts it into the domain
 * BottomSheet. Snake_case JSON keys map to properties through SerialName. Subtitle and secondary
 * button may be missing from the payload.
 */
package unnamed

import jp.garrator.android.pairs.core.main.popup.value.BottomSheet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the name kotlinx.serialization records for this type, instead of
 * the Kotlin class name.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.inappcom.data.model.popup.BottomSheetResponse")
data class BottomSheetResponse(
    val id: Long,
    val uuid: String,
    @SerialName("was_displayed") val wasDisplayed: Boolean,
    val title: String,
    val subtitle: String? = null,
    @SerialName("description")
    val description: String,
    val image: PopupImageResponse,
    @SerialName("primary_button") val primaryButton: PopupButtonResponse,
    @SerialName("secondary_button") val secondaryButton: PopupButtonResponse? = null,
) : PopupResponse {
    /**
     * A null subtitle becomes an empty string and a null secondary button stays null. The image
     * and buttons are converted by their own mappers.
     */
    fun toBottomSheet(): BottomSheet {
        return BottomSheet(
            id = id,
            uuid = uuid,
            wasDisplayed = wasDisplayed,
            title = title,
            subtitle = subtitle.orEmpty(),
            description = description,
            image = image.toPopupImage(),
            primaryButton = primaryButton.toPopupButton(),
            secondaryButton = secondaryButton?.toPopupButton(),
        )
    }
}
