/*
 * Hosts the rest mode setting page (RestModeSettingScreen) in Compose, the screen that
 * RestModeSettingActivityComponent injects and the app router's rest mode entry opens: it shows the
 * view model's state, hands the switch to the view model, finishes on back and opens the rest mode
 * help article in a web view screen built by the injected router.
 */
package jp.garrator.android.pairs.restmode.presentation.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider

class RestModeSettingActivity : BaseActivity() {
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    @Inject
    lateinit var factory: ViewModelFactory<RestModeSettingViewModel>

    private val viewModel: RestModeSettingViewModel by viewModels { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            PairsThemeV3 {
                val state by viewModel.stateFlow.collectAsStateWithLifecycle()
                RestModeSettingScreen(
                    uiState = state,
                    onBackClick = ::finish,
                    onStatusChange = viewModel::updateIsEnabled,
                    openHelpPageForRestMode = {
                        startActivity(
                            appRouter.getWebViewActivityForUrl(
                                context = this,
                                titleString = getString(R.string.setting_rest_mode),
                                url = webViewUrlProvider.restModeArticle(),
                            )
                        )
                    },
                )
            }
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, RestModeSettingActivity::class.java)
    }
}
