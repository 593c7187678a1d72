/*
 * Hosts the Compose explanation screen for single verification inside a fragment. Each screen
 * callback maps to a navigation direction, and the help link opens a web view activity built by
 * the injected router. The fragment also listens for a proof-document selection result and opens
 * the guide at the selected position. The listener is registered in onCreate and the view is built
 * in onCreateView, so the two are independent and the listener outlives view recreation.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.WebViewUrls
import unnamed.PairsStringResources
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter
import unnamed.SingleVerificationExplanationScreen
import unnamed.navigateTo
import unnamed.setFragmentResultListener

class SingleVerificationExplanationFragment : ScreenFragment() {

    /**
     * Builds the Intent for the web view activity used by the help link.
     */
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    /**
     * Provides the extra value passed along with the help URL when the web view is opened.
     */
    @Inject
    lateinit var webViewUrlProvider: WebViewUrls

    /**
     * Handles the selection result; the sender must put its position under "selectionPosition",
     * and a missing key yields 0 from Bundle.getInt. For example, position 2 opens toGuide(2).
     */
    private fun onProofDocumentSelected(requestKey: String, bundle: Bundle) {
        val index = bundle.getInt("selectionPosition")

        findNavController().navigateTo(
            GuideDirections.toGuide(index)
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance; the sender must use exactly this request key for
        // the result to arrive here.
        setFragmentResultListener(
            "proofDocumentSelectionRequestKey",
            ::onProofDocumentSelected
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        return ComposeView(context).apply {
            // Disposes the composition when the view's lifecycle is destroyed, so the composition
            // is released when the fragment goes to the back stack and its view is torn down.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    // "What is" navigates to the secondary action direction (its sheet). The
                    // documents link combines the help URL string resource with the provider
                    // value, and Next goes to the primary action.
                    SingleVerificationExplanationScreen(
                        onClickWhatIsSingleVerification = {
                            findNavController().navigateTo(
                                GuideDirections.toSecondaryAction()
                            )
                        },
                        onClickTrustELogo = { },
                        onClickHowToGetDocuments = {
                            startActivity(
                                appRouter.getWebViewActivityForUrl(
                                    requireContext(),
                                    getString(PairsStringResources.helpUrl),
                                    webViewUrlProvider.singleVerificationFaqArticle()
                                )
                            )
                        },
                        onClickNext = {
                            findNavController().navigateTo(
                                GuideDirections.toPrimaryAction()
                            )
                        }
                    )
                }
            }
        }
    }
}
