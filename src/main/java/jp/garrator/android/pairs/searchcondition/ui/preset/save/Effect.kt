/*
 * One-shot events the preset save view model emits, just dismissal.
 */
package jp.garrator.android.pairs.searchcondition.ui.preset.save

sealed interface Effect {
    object Dismiss : Effect
}
