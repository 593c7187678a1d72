/*
 * The first step of age verification (the start of the age verification graph): shows
 * AgeVerificationDescriptionScreen from AgeVerificationDescriptionViewModel's state. Back closes the
 * flow, the primary button sends the loaded consent and opens the document selection sheet, and the
 * consent's link opens in the web screen.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.AgeVerificationDescriptionScreen
import unnamed.AppRouter
import unnamed.PairsThemeV3
import unnamed.ViewModelFactory
import unnamed.navigate

class AgeVerificationDescriptionFragment : ScreenFragment() {

    @Inject
    lateinit var appRouter: AppRouter

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<AgeVerificationDescriptionViewModel>

    private val viewModel: AgeVerificationDescriptionViewModel by viewModels { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 {
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    AgeVerificationDescriptionScreen(
                        uiState = uiState,
                        onBackClick = {
                            viewModel.onCloseClicked()
                            requireActivity().finish()
                        },
                        onPrimaryClick = {
                            viewModel.onDocumentSelected()
                            findNavController().navigate(DescriptionFragmentDirections.toSelectDocuments())
                        },
                        onLinkClick = { url ->
                            startActivity(appRouter.buildWebIntent(requireContext(), url))
                        },
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onScreenEntered()
    }
}
