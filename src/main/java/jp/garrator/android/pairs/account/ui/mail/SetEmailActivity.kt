/*
 * Hosts the email-change flow in a single fragment container and switches between its steps when
 * its fragments ask. Each show method replaces whatever fragment is in fragmentContainer and adds
 * nothing to the back stack. Only one step exists at a time, and system back leaves the activity.
 * The flow starts at the email input step, and both EmailInputListener callbacks also return to
 * it.
 */
package jp.garrator.android.pairs.account.ui.mail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import unnamed.FrameLayoutBinding
import unnamed.R
import unnamed.ScreenIntentRouter
import unnamed.StringResources

/**
 * メール変更設定のActivity.
 */
class SetEmailActivity : BaseActivity(),
  EmailInputFragment.EmailInputListener {

  @Inject
  lateinit var webViewUrlProvider: WebViewUrlProvider

  @Inject
  lateinit var appRouter: ScreenIntentRouter

  /**
   * メールアドレス変更の確認画面を表示します.
   */
  fun showSettingsFragment() {
    // Reached from the pin-code step once its view model signals completion.
    supportFragmentManager.beginTransaction().apply {
      replace(R.id.fragmentContainer, EmailConfirmFragment.newInstance())
    }.commit()
  }

  /** The input step's resend button opens the help page. */
  override fun onResendRequested() {
    val url = webViewUrlProvider.helpTop()
    // Opens the help URL in a web view titled with the Help string.
    startActivity(appRouter.getWebViewActivityForUrl(
        this,
        getString(StringResources.Help),
        url
      ))
  }

  /**
   * 指定したメールアドレスで EmailInputFragment を表示します.
   */
  fun showEmailEditor(email: String) {
    supportFragmentManager.beginTransaction().apply {
      replace(R.id.fragmentContainer, EmailInputFragment.newInstance(email))
    }.commit()
  }

  /**
   * メアド変更の入力画面を表示します.
   */
  fun showEmailInput() {
    supportFragmentManager.beginTransaction().apply {
      replace(R.id.fragmentContainer, EmailSettingInputFragment.newInstance())
    }.commit()
  }

  /**
   * メアド変更コード入力画面を表示します.
   */
  fun showPinCode(email: String) {
    supportFragmentManager.beginTransaction().apply {
      replace(R.id.fragmentContainer, EmailSettingPinCodeFragment.newInstance(email))
    }.commit()
  }

  override fun onSubmitRequested() {
    showEmailInput()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(FrameLayoutBinding.inflate(layoutInflater).root)

    setTitle(StringResources.MailAddressChange)

    // Uses add rather than replace because the container starts empty; this is the first step the
    // user sees.
    if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
      add(R.id.fragmentContainer, EmailSettingInputFragment.newInstance())
    }.commit()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The toolbar's up button behaves like the system back button.
      android.R.id.home -> {
        onBackPressed()
        true
      }
      else -> {
        false
      }
    }
  }

  /**
   * Back from the input fragment installs a fresh input step instead of leaving the activity.
   */
  override fun onBackRequested() {
    showEmailInput()
  }

  companion object {
    /**
     * SetEmailActivityのインテント生成をします.
     */
    fun createIntent(context: Context): Intent {
      return Intent(context, SetEmailActivity::class.java)
    }
  }
}
