/*
 * The card scan fragment's screen: the scan's state from the flow's view model, the card sheet while a card is being
 * read (its cancel stops the scan), back to the previous step, and close to leave the flow.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.cardscan

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import unnamed.IcChipVerificationCardScanScreen
import unnamed.ScanScreenState

@Composable
internal fun IcChipVerificationCardScanContent(
    fragment: IcChipVerificationCardScanFragment,
    composeView: ComposeView,
    context: Context,
    state: ScanScreenState,
) {
    IcChipVerificationCardScanScreen(
        showCardScreen = state.isCardReadInProgress,
        state = state.scanState,
        onBack = { fragment.findNavController().popBackStack() },
        onClose = { fragment.requireActivity().finish() },
        onRetry = fragment::cancelScan,
    )
}
