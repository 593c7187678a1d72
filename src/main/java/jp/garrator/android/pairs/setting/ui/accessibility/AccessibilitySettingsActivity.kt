/*
 * Hosts the accessibility settings screen in Compose, feeding it the view model's state and wiring
 * its callbacks: the toggle goes to the view model, back finishes the activity, and the feedback
 * button opens the feedback page in a web view screen built by the injected router.
 */
package jp.garrator.android.pairs.setting.ui.accessibility

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.AccessibilitySettingsScreen
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.StringIds
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider

class AccessibilitySettingsActivity : BaseActivity() {
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    @Inject
    lateinit var factory: ViewModelFactory<AccessibilitySettingsViewModel>

    /**
     * Resolved lazily through the injected factory on first access, which here happens inside the
     * composition set up in onCreate.
     */
    private val viewModel: AccessibilitySettingsViewModel by viewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            PairsThemeV3 {
                // Recomposes the screen whenever the view model's state changes while the activity
                // is at least started.
                val state by viewModel.state.collectAsStateWithLifecycle()
                AccessibilitySettingsScreen(
                    uiState = state,
                    onToggleButtonShape = viewModel::toggleButton,
                    onClickBack = ::finish,
                    onClickFeedback = {
                        startActivity(
                            appRouter.getWebViewActivityForUrl(
                                context = this,
                                titleString = getString(StringIds.accessibilityArticleTitle),
                                url = webViewUrlProvider.feedback()
                            )
                        )
                    }
                )
            }
        }
    }

    companion object {
        // Creates an Intent that launches this screen.
        fun createIntent(context: Context) = Intent(context, AccessibilitySettingsActivity::class.java)
    }
}
