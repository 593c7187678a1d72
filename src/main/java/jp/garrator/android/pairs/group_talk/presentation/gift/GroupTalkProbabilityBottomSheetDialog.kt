/*
 * Shows the random box probability sheet as a bottom sheet whose whole content is a ComposeView
 * that renders showProbabilitySheet in PairsTheme with dark colors. The view model is built by the
 * injected factory on first read, which happens when the composition first runs, so injection must
 * have set the factory before the view is created.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import javax.inject.Inject
import kotlinx.coroutines.Job
import unnamed.InjectedBottomSheet
import unnamed.PairsTheme
import unnamed.ThemeResources
import unnamed.ViewModelFactory
import unnamed.DarkColors

class GroupTalkProbabilityBottomSheetDialog : InjectedBottomSheet() {

    @Inject
    lateinit var factory: ViewModelFactory<GroupTalkProbabilityViewModel>

    private val viewModel by viewModels<GroupTalkProbabilityViewModel> { factory }

    private var job: Job? = null

    override fun getTheme(): Int {
        return ThemeResources.bottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the
            // composition is rebuilt with each new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme(colors = DarkColors) {
                    GroupTalkProbabilityBottomSheet(viewModel)
                }
            }
        }
    }

    override fun onDestroy() {
        job?.cancel()
        super.onDestroy()
    }

    companion object {
        fun create(): GroupTalkProbabilityBottomSheetDialog {
            return GroupTalkProbabilityBottomSheetDialog()
        }
    }
}
