/*
 * What the IC chip card scan screen shows: whether a card is being read, how the scan stands, and
 * the master data's page on how to scan (empty until the master is read).
 */
package unnamed

import jp.garrator.android.pairs.ic_chip_verification.ui.cardscan.IcChipScanState

data class ScanScreenState(
    val isCardReadInProgress: Boolean = false,
    val scanState: IcChipScanState = IcChipScanState.Scanning,
    val howToScanUrl: String = "",
)
