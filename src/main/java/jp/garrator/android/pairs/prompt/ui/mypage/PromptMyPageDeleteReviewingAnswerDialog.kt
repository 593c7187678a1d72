/*
 * Shows a dialog fragment whose Compose content is one delete button, and shares the
 * activity-scoped PromptMyPageViewModel with the host screen. onCreateView builds a ComposeView
 * that renders DeleteButtonContent, and that button closes this fragment. onStart calls the view
 * model's dismissDialog each time the dialog starts.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.PairsThemeV3
import unnamed.ThemeResources
import unnamed.ViewModelFactory

class PromptMyPageDeleteReviewingAnswerDialog : DialogScreenFragment() {

    /**
     * This must be injected before viewModel is first read, because the delegate reads the factory
     * lazily.
     */
    @Inject
    lateinit var factory: ViewModelFactory<PromptMyPageViewModel>

    /**
     * Scoped to the host activity, so other fragments in that activity get the same instance.
     */
    private val viewModelDelegate = activityViewModels<PromptMyPageViewModel> { factory }
    private val viewModel by viewModelDelegate

    override fun getTheme(): Int = ThemeResources.dialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, not when the
        // view is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            PairsThemeV3 {
                DeleteButtonContent(this@PromptMyPageDeleteReviewingAnswerDialog).renderDeleteButton()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        viewModel.dismissDialog()
    }
}
