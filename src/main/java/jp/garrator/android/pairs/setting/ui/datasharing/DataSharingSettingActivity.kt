/*
 * Hosts the data-sharing setting screen in Compose, rendering the view model's uiState and routing
 * callbacks: toggle to the view model, back to finish, help to a web view opened through appRouter
 * with the provider's URL. appRouter, webViewUrlProvider and factory are lateinit and must be set
 * before use, since the viewModel delegate reads factory on first access and a help click reads
 * the other two.
 */
package jp.garrator.android.pairs.setting.ui.datasharing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.DataSharingSettingScreen
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider

class DataSharingSettingActivity : BaseActivity() {
    lateinit var appRouter: ScreenIntentRouter

    lateinit var webViewUrlProvider: WebViewUrlProvider

    lateinit var factory: ViewModelFactory<DataSharingSettingViewModel>

    private val viewModel by viewModels<DataSharingSettingViewModel> { factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            PairsThemeV3.ApplyTheme {
                // Collection pauses while the activity is below STARTED, and each new value
                // recomposes the screen.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                DataSharingSettingScreen(
                    uiState = uiState,
                    onToggle = viewModel::onToggle,
                    onBackClick = { finish() },
                    onLinkClick = {
                        val url = webViewUrlProvider.privacyPolicyDataTransfer()
                        val intent = appRouter.getWebViewActivityForUrl(this, getString(jp.garrator.android.pairs.R.string.data_sharing_setting_title), url)
                        startActivity(intent)
                    },
                )
            }
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras.
         */
        fun createIntent(context: Context) =
            Intent(context, DataSharingSettingActivity::class.java)
    }
}
