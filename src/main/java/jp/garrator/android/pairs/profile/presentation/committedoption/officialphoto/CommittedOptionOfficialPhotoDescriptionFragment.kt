/*
 * Renders the official-photo commitment description screen with Compose and wires up its three
 * callbacks. The terms-of-service and safety-center links start web-view activities, built by the
 * injected router from URLs given by the injected provider. The commit button navigates to
 * proof-document selection and passes every available document type. Any fragment result under
 * "proofDocumentRequestKey" moves the user on to the guide destination. Both injected fields are
 * read only inside these callbacks, so injection must finish before the user can interact with the
 * screen.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components.ProofDocument
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components.documentTypes
import unnamed.BaseFragment
import unnamed.CommittedOptionOfficialPhotoDescriptionScreen
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import unnamed.PairsTheme
import unnamed.R
import unnamed.ScreenIntentRouter
import unnamed.navigateSafely
import unnamed.setFragmentResultListener

class CommittedOptionOfficialPhotoDescriptionFragment : BaseFragment() {
    /**
     * Declared lateinit, so reading this before injection throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so it is in place before a result can be delivered back to this
        // fragment. The bundle is ignored, so any result with this key leads to the guide screen.
        setFragmentResultListener("proofDocumentRequestKey") { _, bundle ->
            findNavController().navigateSafely(
                ProofDocumentSelectDirections.toGuide()
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Content is rendered using Compose, therefore we need to return a composable view.
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the
            // composition is released when the view is destroyed even if the fragment stays on the
            // back stack.
            this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            this.setContent {
                PairsTheme {
                    // The safety-center parameter takes the time of each click. The commit handler
                    // finds the nav controller from this ComposeView, and each document type is
                    // cast to ProofDocument to build the array argument.
                    CommittedOptionOfficialPhotoDescriptionScreen(
                        onClickTrustELogo = {
                            startActivity(
                                appRouter.getWebViewActivityForUrl(
                                    context = requireContext(),
                                    titleString = getString(R.string.committedOptionOfficial),
                                    url = webViewUrlProvider.termsOfService()
                                )
                            )
                        },
                        onClickLink = {
                            startActivity(
                                appRouter.getScreenActivityWithParameter(
                                    context = requireContext(),
                                    stKey = getString(R.string.webViewScreenTitle_SafetyCenter),
                                    serialKey = webViewUrlProvider.safetyCenter(),
                                    screenEventParameter = EventParameter.ScreenEventParameter.SafetyCenter(
                                        timestamp = System.currentTimeMillis()
                                    )
                                )
                            )
                        },
                        onClickNextButton = {
                            this@apply.findNavController().navigateSafely(
                                ProofDocumentSelectDirections.toSelectProofDocument(
                                    documentTypes().map { it as ProofDocument }.toTypedArray()
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}
