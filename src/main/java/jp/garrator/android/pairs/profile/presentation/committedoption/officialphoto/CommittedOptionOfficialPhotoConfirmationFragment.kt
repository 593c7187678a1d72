/*
 * Hosts the official photo confirmation screen in Compose and passes this fragment and its
 * ComposeView to ConfirmationContent. ConfirmationContent reads the injected router, the URL
 * provider and the navigation arguments from this fragment, so injection must finish before the
 * user acts on the screen.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.AppTheme
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import unnamed.OfficialPhotoConfirmationArgs
import unnamed.ScreenIntentRouter

class CommittedOptionOfficialPhotoConfirmationFragment : ScreenFragment() {

    @Suppress("PropertyName")
    @Inject
    internal lateinit var appRouter: ScreenIntentRouter

    @Suppress("PropertyName")
    @Inject
    internal lateinit var webViewUrlProvider: WebViewUrlProvider

    /**
     * The arguments are resolved when this is accessed. ConfirmationContent reads imageUri from
     * them both to show the photo and to return it.
     */
    internal val navArgs: OfficialPhotoConfirmationArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed, not when
        // the ComposeView detaches.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            AppTheme {
                val content = ConfirmationContent(
                    fragment = this@CommittedOptionOfficialPhotoConfirmationFragment,
                    view = this@apply,
                )
                content.renderContent()
            }
        }
    }
}
