/*
 * Two popup layouts: a standard one with an optional button label, and a profile-mission one that
 * carries a subtitle and no button.
 */
package jp.garrator.android.pairs.popup.compose

import jp.garrator.android.pairs.core.main.popup.value.PopupImage

/**
 * Content models for the Compose popup, built from a reward.
 */
sealed interface PopupContent {
    data class StandardContent(
        val title: String,
        val image: PopupImage,
        val buttonText: String?,
    ) : PopupContent

    data class ProfileMissionContent(
        val title: String,
        val subtitle: String,
        val image: PopupImage,
    ) : PopupContent
}
