/*
 * Picks a popup layout from the reward's subtype and falls back to the standard layout for any
 * unrecognised subtype.
 */
package jp.garrator.android.pairs.popup.compose

import jp.garrator.android.pairs.core.main.popup.value.Reward
import jp.garrator.android.pairs.core.main.popup.value.SubtypeInfo

fun Reward.toPopupContent(): PopupContent {
    // Read once into a local so the ProfileMission branch can smart-cast it and read subtitle.
    val subtypeInfo = this.subtypeInfo
    return when (subtypeInfo) {
        // Null, empty and unknown subtypes all give the standard layout, with a null label when
        // there is no button.
        null, is SubtypeInfo.Empty, is SubtypeInfo.Unknown ->
            PopupContent.StandardContent(
                title = title,
                image = image,
                buttonText = button?.title,
            )
        is SubtypeInfo.ProfileMission ->
            PopupContent.ProfileMissionContent(
                title = title,
                subtitle = subtypeInfo.subtitle,
                image = image,
            )
    }
}
