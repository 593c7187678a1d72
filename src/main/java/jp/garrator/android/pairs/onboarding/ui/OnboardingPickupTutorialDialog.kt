/*
 * Shows the pickup tutorial as a full-screen Compose dialog that the user cannot cancel. The
 * injected factory builds OnboardingPickupTutorialViewModel. Its gender flow is collected and
 * passed to OnboardingPickupTutorialScreen, whose close callback dismisses the dialog.
 * onViewCreated then makes the dialog window edge-to-edge with transparent system bars.
 */
package jp.garrator.android.pairs.onboarding.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.EdgeToEdgeHelper
import unnamed.PairsThemeV3
import unnamed.ThemeResources
import unnamed.ViewModelFactory

class OnboardingPickupTutorialDialog : DialogScreenFragment() {

    companion object {
        fun newInstance(): OnboardingPickupTutorialDialog {
            return OnboardingPickupTutorialDialog()
        }
    }

    override fun getTheme(): Int = ThemeResources.dialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).also {
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                PairsThemeV3.ApplyTheme {
                    // Collection pauses while the lifecycle is below STARTED. The screen
                    // recomposes whenever gender emits a new value.
                    val gender by viewModel.gender.collectAsStateWithLifecycle()
                    OnboardingPickupTutorialScreen(
                        modifier = Modifier.fillMaxSize(),
                        gender = gender,
                        onClose = ::dismiss,
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With cancelling off, back presses and outside touches leave the dialog open, so onClose
        // is the only way out.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireDialog throws if there is no dialog. A null window skips all of the styling
        // below.
        requireDialog().window?.apply {
            EdgeToEdgeHelper.setEdgeToEdge(this, false)
            attributes?.windowAnimations = ThemeResources.dialogAnimation
            statusBarColor = Color.TRANSPARENT
            // Below API 26 the navigation bar keeps its default colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                navigationBarColor = Color.TRANSPARENT
            }
        }
    }

    private val viewModel by viewModels<OnboardingPickupTutorialViewModel> {
        viewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<OnboardingPickupTutorialViewModel>
}
