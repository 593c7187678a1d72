/*
 * The confirmation before a shot-date call starts (CheckInActions.ticketConsumption, from the check-in sheet): a free
 * call, or one of the user's paid tickets (its count before and after). Start hands the fragment result
 * "ShotDateTicketConsumptionDialogRequestKey" with ProceedToStart true to the sheet below, which checks in; cancel
 * closes the dialog.
 */
package jp.garrator.android.pairs.shotdate.ui.ticketconsumption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.PairsTheme
import unnamed.ShotDateConfirmCallScreen

class ShotDateTicketConsumptionDialog : DialogScreenFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val args = requireArguments()
            setContent {
                PairsTheme {
                    ShotDateConfirmCallScreen(
                        isFree = args.getBoolean("free_check_in"),
                        shotDateTicketCount = args.getInt("ticket_count"),
                        onClickStart = {
                            setFragmentResult(
                                "ShotDateTicketConsumptionDialogRequestKey",
                                bundleOf("ShotDateTicketConsumptionDialogResponseKeyProceedToStart" to true),
                            )
                            dismiss()
                        },
                        onClickCancel = ::dismiss,
                    )
                }
            }
        }
}
