/*
 * Shows a Compose screen with two buttons. Each button opens a web view activity built by the
 * injected router. The first button pairs a localized title resource with the first-page URL from
 * the injected provider. The second button pairs a title with the second-page URL in the same way.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.WebViewUrls
import unnamed.PairsTheme
import unnamed.ReviewButtons
import unnamed.ScreenIntentRouter

class SingleVerificationInReviewFragment : ScreenFragment() {
    @Inject lateinit var appRouter: ScreenIntentRouter
    @Inject lateinit var webViewUrlProvider: WebViewUrls

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsTheme {
                // Each click builds its intent at click time, so requireContext and getString run
                // only while the fragment is attached. The title and URL are fetched fresh on
                // every click.
                ReviewButtons(
                    onFirstPageButtonClicked = {
                        startActivity(appRouter.getWebViewActivityForUrl(
                            requireContext(),
                            getString(R.string.firstPageTitle),
                            webViewUrlProvider.singleVerificationFaqArticle(),
                        ))
                    },
                    onSecondPageButtonClicked = {
                        startActivity(appRouter.getWebViewActivityForUrl(
                            requireContext(),
                            getString(R.string.secondPageTitle),
                            webViewUrlProvider.helpTop(),
                        ))
                    },
                )
            }
        }
    }
}
