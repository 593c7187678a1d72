/*
 * Image URL with integer width and height, serializable inside popups.
 */
package jp.garrator.android.pairs.core.main.popup.value

data class PopupImage(
    val url: String,
    val width: Int,
    val height: Int
): java.io.Serializable
