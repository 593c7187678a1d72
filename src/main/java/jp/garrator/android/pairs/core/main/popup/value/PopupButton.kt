/*
 * Pairs a button label with the deeplink string it carries.
 */
package jp.garrator.android.pairs.core.main.popup.value

data class PopupButton(
    val title: String,
    val deeplink: String,
): java.io.Serializable
