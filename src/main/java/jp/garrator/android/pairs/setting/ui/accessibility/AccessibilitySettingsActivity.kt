/*
 * Hosts the accessibility settings screen in Compose, feeding it the view model's state and wiring
 * its callbacks: the toggle goes to the view model, back finishes the activity, and the article
 * link opens a web view screen built by the injected router.
 */
package jp.garrator.android.pairs.setting.ui.accessibility

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.AccessibilitySettingsScreen
import unnamed.LocalizedStrings
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.StringIds
import unnamed.ThemeState
import unnamed.ViewModelFactory
import unnamed.enableEdgeToEdge

class AccessibilitySettingsActivity : BaseActivity() {
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: LocalizedStrings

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
            // The theme flow starts from a default ThemeState until the manager emits, and
            // collection pauses when the lifecycle drops below started.
            PairsThemeV3(
                themeState = getThemeManager().getThemeState().collectAsStateWithLifecycle(ThemeState()).value
            ) {
                // Recomposes the screen whenever the view model's state changes while the activity
                // is at least started.
                val state by viewModel.state.collectAsStateWithLifecycle()
                AccessibilitySettingsScreen(
                    state = state,
                    onCheckChanged = viewModel::onToggleButtonShape,
                    onBack = ::finish,
                    onClickArticle = {
                        startActivity(
                            appRouter.getWebViewActivityForUrl(
                                context = this,
                                title = getString(StringIds.accessibilityArticleTitle),
                                url = webViewUrlProvider.getWebViewUrl()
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
