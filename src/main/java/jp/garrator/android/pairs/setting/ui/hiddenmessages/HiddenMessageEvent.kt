/*
 * One-shot screen events; the only kind asks for a success toast showing a name.
 */
package jp.garrator.android.pairs.setting.ui.hiddenmessages

sealed interface HiddenMessageEvent {
    data class ShowSuccessToast(val name: String) : HiddenMessageEvent
}
