/*
 * Holds a deeplink with its id and displayed flag.
 */
package jp.garrator.android.pairs.core.main.popup.value

data class RunDeeplink(
    val id: Long,
    val deeplink: String,
    val wasDisplayed: Boolean,
): java.io.Serializable
