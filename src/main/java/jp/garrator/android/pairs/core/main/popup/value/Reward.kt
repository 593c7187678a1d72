/*
 * Reward popup value, serializable, compared by value across all fields.
 */
package jp.garrator.android.pairs.core.main.popup.value

/**
 * The button and subtypeInfo may be null, but the image is required.
 */
data class Reward(
    val id: Long,
    val uuid: String,
    val rewardType: String,
    val wasDisplayed: Boolean,
    val title: String,
    val button: PopupButton?,
    val image: PopupImage,
    val subtypeInfo: SubtypeInfo?,
): java.io.Serializable
