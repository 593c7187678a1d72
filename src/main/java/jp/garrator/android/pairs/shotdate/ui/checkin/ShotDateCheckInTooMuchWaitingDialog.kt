/*
 * Shows a non-cancelable dialog with a warning message taken from the navigation arguments.
 * Closing it pops the back stack down to ActionIds.popUpDestination.
 */
package jp.garrator.android.pairs.shotdate.ui.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.ActionIds
import unnamed.PairsTheme
import unnamed.WaitingDialogArgs
import unnamed.WaitingDialogView

class ShotDateCheckInTooMuchWaitingDialog : DialogScreenFragment() {

    /**
     * The arguments are read lazily from the fragment's arguments bundle the first time message is
     * accessed.
     */
    private val args: WaitingDialogArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PairsTheme {
                    WaitingDialogView(
                        warningMessage = args.message,
                        onClose = ::onCloseClicked
                    )
                }
            }
        }

    private fun onCloseClicked() {
        // With inclusive set to false, everything above popUpDestination is removed, including
        // this dialog, and that destination stays on top. If it is not on the stack, nothing is
        // popped.
        findNavController().popBackStack(ActionIds.popUpDestination, false)
    }
}
