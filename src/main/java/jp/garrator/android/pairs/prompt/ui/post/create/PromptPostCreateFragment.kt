/*
 * The start destination of the prompt answer graph (prompt_post_create): shows
 * PromptPostCreateScreen with the activity's PromptPostCreateViewModel (the same instance that
 * PromptPostCreateActivity makes from its extras) and handles back: ignored while a post is in
 * flight, the discard confirmation (PromptPostCreateConfig.defaultSpec) when text has been typed,
 * else the activity finishes.
 */
package jp.garrator.android.pairs.prompt.ui.post.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import unnamed.BaseFragment
import unnamed.PairsThemeV3

internal class PromptPostCreateFragment : BaseFragment() {

    @Inject
    lateinit var factory: PromptPostCreateViewModel.ViewModelFactory

    private val viewModel: PromptPostCreateViewModel by activityViewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            val state = viewModel.uiState.value as? PromptUiState.Ideal
            when {
                state?.shouldIgnoreBack == true -> Unit
                state?.shouldConfirmDiscard == true -> findNavController().navigate(PromptPostCreateConfig.defaultSpec())
                else -> requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsThemeV3.ApplyTheme {
                PromptPostCreateScreen(viewModel = viewModel, modifier = Modifier.fillMaxSize())
            }
        }
    }
}
