/*
 * Defines the one-shot events the dialog's view model sends to its screen.
 */
package jp.garrator.android.pairs.searchcondition.ui.preset.delete

sealed interface UiEvent {
    object Dismissed : UiEvent
}
