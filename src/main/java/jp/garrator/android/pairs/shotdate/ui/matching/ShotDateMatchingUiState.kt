/*
 * Names the three states the matching screen content can take.
 */
package jp.garrator.android.pairs.shotdate.ui.matching

enum class ShotDateMatchingUiState {
    Initializing,
    Error,
    Ideal,
}
