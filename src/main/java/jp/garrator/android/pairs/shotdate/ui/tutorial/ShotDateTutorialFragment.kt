/*
 * Shows the shot-date intro tutorial as a Compose screen hosted in a fragment. The fragment logs a
 * screen event each time its view is built. Closing finishes the whole host activity, and moving
 * on navigates to the attention tutorial through the navigation graph.
 */
package jp.garrator.android.pairs.shotdate.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.systemBarsPadding as d
import androidx.compose.foundation.layout.fillMaxSize as f
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.PairsTheme
import unnamed.defaultThemeConfig
import unnamed.navigateSafely

class ShotDateTutorialFragment : ScreenFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment, so state is dropped when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Runs on every view creation, so the event is logged again whenever the view is
            // rebuilt, such as on a return from the back stack.
            analyticsLogHandler.handleEvent(
                event = EventParameter.ScreenEventParameter.ShotDateIntroTutorial(System.currentTimeMillis()),
            )
            setContent {
                PairsTheme(defaultThemeConfig()) {
                    ShotDateTutorialScreen(
                        onClickClose = { this@ShotDateTutorialFragment.requireActivity().finish() },
                        onClickNext = {
                            this@ShotDateTutorialFragment.findNavController()
                                .navigateSafely(ShotDateTutorialFragmentDirections.actionShotDateTutorialFragmentToShotDateAttentionTutorialFragment())
                        },
                        modifier = Modifier.f().d(),
                    )
                }
            }
        }
    }
}
