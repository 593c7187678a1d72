/*
 * The three states a card scan can report: scanning, success or error.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.cardscan

enum class IcChipScanState {
    Scanning,
    Success,
    Error
}
