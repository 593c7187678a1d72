/*
 * Immutable, value-compared bottom sheet content; Java serialization works because its image and
 * button types are Serializable too.
 */
package jp.garrator.android.pairs.core.main.popup.value

/**
 * Only secondaryButton may be null.
 */
data class BottomSheet(
    val id: Long,
    val uuid: String,
    val wasDisplayed: Boolean,
    val title: String,
    val subtitle: String,
    val description: String,
    val image: PopupImage,
    val primaryButton: PopupButton,
    val secondaryButton: PopupButton?,
): java.io.Serializable
