/*
 * Shows a Compose screen inside a dialog fragment that the user cannot dismiss by pressing back or
 * tapping outside. Its only exit is the close callback, which pops the navigation back stack to a
 * fixed target.
 */
package jp.garrator.android.pairs.shotdate.ui.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.ActionIds
import unnamed.PairsTheme
import unnamed.ShotDateCheckInBlockedScreen

internal class ShotDateCheckInBlockedDialog : DialogScreenFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable off, back and outside taps do nothing, so onClickClose is the only way
        // out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the ComposeView detaches, so the content lives as long as the view does.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                PairsTheme {
                    ShotDateCheckInBlockedScreen(
                        onClick = {
                            // Pops back to the target destination, keeping it on the stack.
                            findNavController().popBackStack(ActionIds.checkInBlockedPopUpTarget, false)
                        }
                    )
                }
            }
        }
    }
}
