/*
 * Runs the welcome/login screen: a Compose WelcomeScreen sends its clicks to WelcomeViewModel, and
 * the view model replies through its effect flow. observeNotification turns each effect into a
 * sign-in flow, a snackbar or toast, or a screen change. Results from the screens started here
 * come back through three registered launchers and onActivityResult, and each result goes to a
 * matching view model callback, so the view model drives the sign-in sequence while the activity
 * only does Android-side work. The login type in the intent extras decides whether email login
 * opens at once. Flows that succeed start the launcher or an auth-result screen and then finish
 * this activity.
 */
package jp.garrator.android.pairs.account.ui.welcome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import com.facebook.CallbackManager as ActivityResultCallbackManager
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract as FirebaseSignInContract
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult as FirebaseSignInResult
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import javax.inject.Inject
import jp.garrator.android.pairs.account.ui.mail.EmailLoginFormActivity
import jp.garrator.android.pairs.account.ui.welcome.WelcomeViewModel.WelcomeEffect
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.account.EmailAuthorizationResult
import jp.garrator.android.pairs.core.main.legacy.android.value.account.LoginType
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.AuthResult
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AccessibilitySettings
import unnamed.AnalyticsListener
import unnamed.AuthorizeNonce
import unnamed.Environment
import unnamed.Logger
import unnamed.LoginTypeArgs
import unnamed.PairsThemeV3
import unnamed.ResourceIds
import unnamed.ScreenIntentRouter
import unnamed.StartActivityContract
import unnamed.StringResources
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider
import unnamed.WelcomeScreen
import unnamed.disableActivityTransitionAnimation
import unnamed.getSerializableCompat
import unnamed.setSystemBarStyle

class WelcomeActivity : BaseActivity() {

    /**
     * Both factories put a LoginTypeArgs bundle into the extras, and navArgs reads it back, so an
     * intent built any other way lacks the login type that handleLoginType reads.
     */
    companion object {

        /**
         * 画面インテント生成.
         *
         * @param context コンテキスト.
         * @return 画面インテント.
         */
        fun createIntent(context: Context) =
            Intent(context, WelcomeActivity::class.java).apply {
                // With LoginType.Normal, handleLoginType does nothing extra on creation.
                putExtras(LoginTypeArgs(LoginType.Normal).toBundle())
            }

        /**
         * 画面インテント生成.
         *
         * @param context コンテキスト.
         * @param loginType ログインタイプ.
         * @return 画面インテント.
         */
        fun createIntentWithLoginType(context: Context, loginType: LoginType) =
            Intent(context, WelcomeActivity::class.java).apply {
                // With LoginType.Email, onCreate opens the email login form before the user taps
                // anything.
                putExtras(LoginTypeArgs(loginType).toBundle())
            }
    }

    /** 画面遷移ルーター. */
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    /** 環境情報. */
    @Inject
    lateinit var environment: Environment

    /** WebView情報. */
    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    /** ViewModelProvider.Factory. */
    @Inject
    lateinit var factory: ViewModelFactory<WelcomeViewModel>

    /** アナリティクスリスナー. */
    @Inject
    lateinit var analyticsService: AnalyticsListener

    /**
     * Built on first access by the injected factory, so injection must be done before anything
     * reads viewModel; onCreate is the first reader.
     */
    private val viewModel: WelcomeViewModel by viewModels { factory }

    /**
     * One callback manager per activity instance. The Facebook click and the else branch of
     * onActivityResult share it, so results reach the manager that started the request.
     */
    private val appComponent by lazy { createAppComponent() }
    /**
     * Read from the intent extras written by createIntent or createIntentWithLoginType. The
     * launchers below are registered in field initializers, which satisfies the rule that
     * registerForActivityResult runs before the activity is started.
     */
    private val navArgs by navArgs<LoginTypeArgs>()

    /** Firebase サインイン結果をハンドルします. */
    private val firebaseSignInLauncher = registerForActivityResult(
        FirebaseSignInContract(),
        ::handleFirebaseSignInResult,
    )

    /** 電話番号認証画面(WebView)結果ランチャ. */
    private val phoneVerificationLauncher = registerForActivityResult(
        StartActivityContract(),
        ::handlePhoneVerificationResult,
    )

    /** ログイン処理結果ランチャ. */
    private val loginResultLauncher = registerForActivityResult(
        StartActivityContract(),
        ::handleLoginResult,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system bar style is applied before super.onCreate runs.
        setSystemBarStyle()
        super.onCreate(savedInstanceState)

        // Activityの遷移アニメーションを無効にする
        disableActivityTransitionAnimation()

        setContent {
            // Shows AccessibilitySettings() until the repository emits, and collects only while the
            // lifecycle is at least STARTED. PairsThemeV3 has no slot for these settings yet.
            val theme by accessibilityRepository.observeSettings().collectAsStateWithLifecycle(AccessibilitySettings())
            PairsThemeV3 {
                // Each new state from the view model recomposes WelcomeScreen.
                val state by viewModel.getUiState().collectAsStateWithLifecycle()
                // The LINE and Facebook clicks pass the activity itself. Facebook also gets
                // appComponent, so its results return through the else branch of onActivityResult.
                WelcomeScreen(
                    uiState = state,
                    onLineClick = { viewModel.onLineClick(this@WelcomeActivity) },
                    onGoogleClick = { viewModel.onGoogleClick() },
                    onMailClick = { viewModel.onEmailClick() },
                    onSmsClick = { viewModel.onSmsClick() },
                    onFacebookClick = { viewModel.onFacebookClick(this@WelcomeActivity, appComponent) },
                    onHelpClick = ::navigateToHelp,
                    onTermsOfServiceClick = ::navigateToTermsOfService,
                    onPrivacyPolicyClick = ::navigateToPrivacyPolicy,
                    onCookiePolicyClick = ::navigateToCookiePolicy,
                )
            }
        }

        // Effect collection starts before handleLoginType. The email shortcut starts its activity
        // directly and does not go through an effect.
        observeNotification()
        if (savedInstanceState == null) handleLoginType()
        // Logged on every onCreate, including recreation after a configuration change.
        analyticsService.onEvent(Event.Feature.Welcome)
    }

    /** 画面遷移状態監視. */
    private fun observeNotification() {
        // Collected in lifecycleScope, so collection lasts until this instance is destroyed. Each
        // recreated instance starts its own collection.
        viewModel
            .effect
            .onEach { effect ->
                when (effect) {
                    // navigateToLauncher also finishes this activity.
                    WelcomeEffect.NavigateToTop -> { // ホーム画面遷移
                        navigateToLauncher()
                    }

                    is WelcomeEffect.ShowErrorSnackBar -> { // エラーメッセージ
                        // showSnackbar ignores empty messages.
                        showSnackbar(effect.errorMessage)
                    }

                    is WelcomeEffect.ShowCredentialError -> { // 認証エラー
                        showErrorToast()
                    }

                    WelcomeEffect.ShowNoInternetSnackBar -> { // ネットワークエラー
                        showConnectionError()
                    }

                    is WelcomeEffect.SignInToPairs -> { // ペアーズログイン
                        // The effect goes straight back to the view model, which carries on the
                        // Pairs sign-in with the login container.
                        viewModel.onSignInComplete(effect.loginContainer)
                    }

                    is WelcomeEffect.NavigateToOnboarding -> { // アカウント登録確認画面遷移
                        // Hands the auth result to the next screen and finishes.
                        finishWithAuthResult(effect.authResult)
                    }

                    is WelcomeEffect.NavigateToSecurityQuestion -> { // ワンタイムパス画面遷移
                        // The result comes back through loginResultLauncher to handleLoginResult.
                        launchAuthFlow(effect.isLocked)
                    }

                    is WelcomeEffect.SignInWithGoogle -> // Googleログイン
                        signInWithGoogle(effect.nonce)

                    is WelcomeEffect.SignInWithSms -> // SMSログイン
                        startFirebaseSignIn(effect.region)

                    is WelcomeEffect.SignInWithEmail -> // メールログイン
                        startEmailLogin()

                    is WelcomeEffect.NavigateToPhoneVerification -> // 電話番号認証
                        launchPhoneVerificationIntent()

                    is WelcomeEffect.NavigateToRegistration -> { // アカウント登録画面遷移
                        // アカウント登録画面を起動
                        viewModel.proceedWithLogin(information = effect.newUserInformation)
                    }
                }
            }.launchIn(lifecycleScope)
    }

    /**
     * Handles results of screens started with startActivityForResult. Request code 15002 is the
     * one startEmailLogin uses.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // メールログイン完了通知
            15002 -> {
                // A cancelled login and an OK result without data are both reported as cancelled.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    viewModel.onCancel()
                } else {
                    val result =
                        data.getSerializableExtra(EmailAuthorizationResult.className) as EmailAuthorizationResult
                    viewModel.onEmailAuthorized(result)
                }
            }
            // Forwarded even when data is null; the view model decides what a missing intent
            // means.
            15004 -> { // 認証画面の結果通知
                viewModel.onActivityResult(data)
            }
            // その他の認証結果
            else -> appComponent.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from any of the launched screens.
        viewModel.ensureNetwork()
    }

    /** 認証処理開始. */
    private fun launchAuthFlow(isLocked: Boolean) {
        // isLocked goes to the router unchanged. RESULT_OK becomes onLoginSucceeded and any other
        // code becomes onLoginCanceled.
        loginResultLauncher.launch(
            appRouter.createSecurityQuestionIntent(this, isLocked),
        )
    }

    /** 利用規約WebView起動. */
    private fun navigateToTermsOfService() {
        // The title comes from string resources and the URL from the localized provider; the help,
        // privacy and cookie links follow the same pattern.
        startActivity(
            appRouter.getWebViewActivityForUrl(
                this,
                titleString = getString(StringResources.termsOfServiceTitle),
                url = webViewUrlProvider.termsOfService(),
            ),
        )
    }

    /** 起動画面遷移. */
    private fun navigateToLauncher() {
        startActivity(
            appRouter.createLaunchIntent(
                this,
                LaunchFrom.Launcher(),
            ),
        )
        // Finishing after the launch removes this screen from the back stack.
        finish()
    }

    /** 電話番号認証結果処理. */
    private fun handlePhoneVerificationResult(result: ActivityResult) {
        // Any code other than RESULT_OK is dropped without calling the view model.
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a successful Result<String> passes its token to onPhoneVerified. A failed
            // Result, missing data, a missing extra or an unreadable extra produce no callback.
            result.data?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val verificationResult =
                    (
                        if (intent.hasExtra("RESULT_PHONE_VERIFICATION")) {
                            // A failed read is logged and turned into null instead of thrown.
                            runCatching {
                                intent.getSerializableCompat(
                                    "RESULT_PHONE_VERIFICATION",
                                    Result::class.java,
                                )
                            }.onFailure { e ->
                                Logger.d(e)
                            }.getOrNull()
                        } else {
                            // A missing extra is logged as an exception object but nothing is
                            // thrown.
                            Logger.d(
                                IllegalArgumentException(
                                    "No RESULT_PHONE_VERIFICATION Serializable value found!",
                                ),
                            )
                            null
                        }
                    ) as Result<String>?
                verificationResult?.onSuccess { token ->
                    viewModel.onTokenReceived(
                        token,
                    )
                }
            }
        }
    }

    /** ログイン処理結果. */
    private fun handleLoginResult(result: ActivityResult) {
        // Cancel, or any other code besides RESULT_OK, counts as cancelled.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.onTermsClick()
        } else {
            viewModel.onDismiss()
        }
    }

    /** Firebase Resultエラー通知. */
    private fun showErrorToast() {
        Toast.makeText(this, StringResources.authErrorMessage, Toast.LENGTH_SHORT).show()
    }

    /** エラーメッセージ処理. */
    private fun showSnackbar(msg: String) {
        // An empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            // The snackbar is anchored to the window content view, so it does not depend on the
            // Compose layout.
            Snackbar.make(
                window.decorView.findViewById<View>(android.R.id.content)!!,
                msg,
                Snackbar.LENGTH_LONG,
            ).show()
        }
    }

    /** ネットワークエラー通知. */
    private fun showConnectionError() {
        val view = window.decorView.findViewById<View>(android.R.id.content)!!
        // Uses the content view as the anchor, like showSnackbar.
        snackbarFactory
            .make2(
                this,
                view,
                -1,
                false,
            ).show()
    }

    /** E-mailログイン画面起動. */
    private fun startEmailLogin() {
        // The result arrives in onActivityResult under request code 15002.
        startActivityForResult(
            EmailLoginFormActivity.createIntent(this),
            15002,
        )
    }

    /** Googleログイン処理. */
    private fun signInWithGoogle(nonce: AuthorizeNonce) {
        // Runs in lifecycleScope, so the credential request is cancelled if the activity is
        // destroyed. The nonce from the effect goes to the credential call; success sends the ID
        // token to the view model and any failure goes to onAuthError.
        lifecycleScope.launch {
            getGoogleCredential(
                environment = environment,
                nonce = nonce.nonce,
            ).onSuccess { credential ->
                viewModel.onGoogleAuthComplete(
                    idToken = credential.idToken,
                )
            }.onFailure { error ->
                viewModel.onAuthError(error)
            }
        }
    }

    /** SMSログイン処理. */
    private fun startFirebaseSignIn(region: Region) {
        // Builds a FirebaseUI sign-in intent with a single provider configured from region.code,
        // given once alone and once as a one-item list. The terms and privacy URLs are the same
        // ones the WebView links open.
        firebaseSignInLauncher.launch(
            AuthUI
                .getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(
                    listOf(
                        AuthUI.IdpConfig
                            .PhoneBuilder()
                            .setDefaultCountryIso(region.code)
                            .setAllowedCountries(
                                listOf(
                                    region.code,
                                ),
                            ).build(),
                    ),
                ).setTheme(ResourceIds.resourceId)
                .setTosAndPrivacyPolicyUrls(
                    webViewUrlProvider.termsOfService(),
                    webViewUrlProvider.privacyPolicy(),
                ).build(),
        )
    }

    /** Firebase IDトークン取得結果. */
    private fun handleFirebaseSignInResult(result: FirebaseSignInResult) {
        // Any code other than RESULT_OK is reported as a failed sign-in.
        if (result.resultCode != Activity.RESULT_OK) {
            viewModel.onCancel()
        } else {
            // With no current user after an OK result, sign-in counts as failed. getIdToken(false)
            // may return a cached token instead of forcing a refresh. The listeners are bound to
            // this activity, so they are dropped when it stops. A null token or a task failure
            // only shows a toast and does not call the view model.
            FirebaseAuth
                .getInstance()
                .currentUser
                ?.let { user ->
                    user
                        .getIdToken(false)
                        .addOnSuccessListener(this) { result ->
                            result.token?.let { viewModel.onSmsAuthComplete(it) } ?: showErrorToast()
                        }.addOnFailureListener(this) {
                            showErrorToast()
                        }
                } ?: viewModel.onCancel()
        }
    }

    /** ログインタイプ別処理. */
    private fun handleLoginType() {
        // The when covers both LoginType values, so adding a new value forces a branch here.
        when (navArgs.loginType) {
            LoginType.Normal -> Unit

            LoginType.Email -> {
                startEmailLogin()
            }
        }
    }

    /** 電話番号認証画面Intent起動. */
    private fun launchPhoneVerificationIntent() {
        // The result goes to handlePhoneVerificationResult through phoneVerificationLauncher.
        phoneVerificationLauncher.launch(
            appRouter.createPhoneVerificationIntent(
                this,
                webViewUrlProvider.phoneVerification(),
            ),
        )
    }

    /**
     * AppComponent生成.
     *
     * @return AppComponent.
     */
    private fun createAppComponent() = ActivityResultCallbackManager.Factory.create()

    /** プライバシーポリシーWebView起動. */
    private fun navigateToPrivacyPolicy() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                this,
                titleString = getString(StringResources.privacyPolicyTitle),
                url = webViewUrlProvider.privacyPolicy(),
            ),
        )
    }

    /** クッキー利用規約WebView起動. */
    private fun navigateToCookiePolicy() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                this,
                titleString = getString(StringResources.cookiePolicyTitle),
                url = webViewUrlProvider.cookie(),
            ),
        )
    }

    /** ヘルプWebView起動.*/
    private fun navigateToHelp() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                this,
                titleString = getString(StringResources.helpTitle),
                url = webViewUrlProvider.helpTop(),
            ),
        )
    }

    /**
     * 認証情報を渡して画面遷移し、終了する.
     *
     * @param authResult 認証情報.
     */
    private fun finishWithAuthResult(authResult: AuthResult) {
        // The auth result travels in the router's intent, and finishing keeps this screen off the
        // back stack.
        startActivity(appRouter.createAuthResultIntent(this, authResult))
        finish()
    }
}
