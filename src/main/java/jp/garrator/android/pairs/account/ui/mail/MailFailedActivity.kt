/*
 * Shows the Compose failure screen for an email change and turns its three actions into
 * navigation: closing, opening the help page in a web view, or restarting from the welcome screen.
 */
package jp.garrator.android.pairs.account.ui.mail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.app.TaskStackBuilder
import javax.inject.Inject
import jp.garrator.android.pairs.account.ui.welcome.WelcomeActivity
import jp.garrator.android.pairs.core.main.legacy.android.value.account.LoginType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.ApplyTheme
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import unnamed.MailFailedScreen
import unnamed.ScreenIntentRouter
import unnamed.StringResources
import unnamed.setSystemBarStyle

class MailFailedActivity : BaseActivity() {
  @Inject
  lateinit var appRouter: ScreenIntentRouter

  @Inject
  lateinit var webViewUrlProvider: WebViewUrlProvider

  override fun onCreate(savedInstanceState: Bundle?) {
    setSystemBarStyle()

    super.onCreate(savedInstanceState)

    setContent {
      ApplyTheme {
        // onOpenWelcome builds a one-entry task stack. TaskStackBuilder.startActivities launches
        // it as a new task that clears the current one, so WelcomeActivity opens with the Email
        // login type and has nothing to return to. finish() then closes this screen as well.
        MailFailedScreen(
          onBackClick = { finish() },
          onLinkClick = {
            startActivity(
              appRouter.getWebViewActivityForUrl(
                this,
                getString(StringResources.Help),
                webViewUrlProvider.helpTop()
              )
            )
          },
          onReInputEmail = {
            val taskStackBuilder = TaskStackBuilder
              .create(this)
            taskStackBuilder.addNextIntent(
              WelcomeActivity.createIntentWithLoginType(
                this,
                LoginType.Email
              )
            )
            taskStackBuilder.startActivities()
            finish()
          }
        )
      }
    }
  }

  companion object {

    /**
     * メアド変更失敗画面のインテントを生成します.
     */
    fun createIntent(context: Context): Intent {
      // Carries no extras; the screen needs no input.
      return Intent(context, MailFailedActivity::class.java)
    }
  }
}
