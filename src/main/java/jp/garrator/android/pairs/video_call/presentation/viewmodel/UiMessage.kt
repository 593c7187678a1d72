/*
 * Messages for the UI carry either a string resource id or literal text, plus a random Long id.
 */
package jp.garrator.android.pairs.video_call.presentation.viewmodel

import java.util.UUID

sealed class UiMessage(
    val id : Long = UUID.randomUUID().mostSignificantBits
) {
    data class WithResId(val resId : Int) : UiMessage()
    data class WithText(val text : String) : UiMessage()
}
