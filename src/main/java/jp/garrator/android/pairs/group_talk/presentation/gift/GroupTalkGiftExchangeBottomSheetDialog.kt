/*
 * Shows a bottom sheet that asks the user to confirm a point exchange and reports the answer
 * through the fragment result API. The factory stores the confirmation state in the arguments
 * bundle. The Compose content reads that state for its title, balances and explanation. The action
 * button posts a result with "confirmed" set to true. Closing only dismisses the sheet, so no
 * result is sent and the listener receives nothing.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import unnamed.InjectedBottomSheet
import unnamed.PairsTheme
import unnamed.PointExchangeDialog
import unnamed.PrimaryButton
import unnamed.R
import unnamed.ThemeResources

class GroupTalkGiftExchangeBottomSheetDialog : InjectedBottomSheet() {

    /**
     * Read from the arguments on every access. The !! throws if the dialog was built without
     * newInstance, so that factory must be used to create it.
     */
    private val exchangePointConfirmation: GroupTalkGiftSelectUiState.Dialogs.ExchangePointConfirmation
        get() = requireArguments().getParcelable("exchangePointConfirmation")!!

    override fun getTheme(): Int = ThemeResources.bottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to destruction of the view tree's lifecycle rather
            // than to window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    PointExchangeDialog(
                        onCancel = ::dismiss,
                        confirmButton = {
                            PrimaryButton(onClick = ::sendConfirmedResult) {
                                Text(text = stringResource(R.string.group_talk_gift_exchange_button_text))
                            }
                        },
                        title = {
                            Text(text = exchangePointConfirmation.getItemText(resources))
                        },
                        beforeAmount = exchangePointConfirmation.currentPoints,
                        afterAmount = exchangePointConfirmation.remainingPoints,
                        content = {
                            Text(text = exchangePointConfirmation.getCostText(resources))
                        }
                    )
                }
            }
        }
    }

    fun sendConfirmedResult() {
        // The listener must register under this exact request key. Only a true flag is ever sent;
        // a false value never is.
        setFragmentResult("GroupTalkGiftExchangeBottomSheetDialog", bundleOf("confirmed" to true))
    }

    companion object Factory {
        internal fun newInstance(exchangePointConfirmation: GroupTalkGiftSelectUiState.Dialogs.ExchangePointConfirmation): GroupTalkGiftExchangeBottomSheetDialog {
            return GroupTalkGiftExchangeBottomSheetDialog().apply {
                arguments = bundleOf("exchangePointConfirmation" to exchangePointConfirmation)
            }
        }
    }
}
