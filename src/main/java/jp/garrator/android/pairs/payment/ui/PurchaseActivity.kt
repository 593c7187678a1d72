/*
 * Hosts a purchase screen whose content is a WebView, driven by PurchaseViewModel. The companion's
 * factory methods build the launching Intent with a ProductCategory and a PageViewLogSourceKey,
 * and the activity reads both back from that Intent. onCreate wires the toolbar, the WebView and
 * the observers, then hands the lifecycle to the view model. From then on the view model pushes
 * LiveData events (reload, clear history, set result, close, open membership status) and a flow of
 * UI actions (load a URL, toast, downgrade sheet) that the activity turns into WebView calls,
 * dialogs and activity results.
 */
package jp.garrator.android.pairs.payment.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.payment.value.ProductCategory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ActivityPurchaseBinding
import unnamed.PageHtmlReader
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.ToastPresenter
import unnamed.ViewModelFactory
import unnamed.WebViewUrls
import unnamed.replaceDialog
import unnamed.setSystemBarStyle
import unnamed.setUpWebView

/**
 * 課金画面。
 */
class PurchaseActivity : BaseActivity() {

    /**
     * The lateinit fields must be assigned before onCreate runs, or the first read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webViewUrlProvider: WebViewUrls

    lateinit var userAgentProvider: PageHtmlReader

    lateinit var appRouter: ScreenIntentRouter

    /**
     * The viewModels delegate reads this only on the first access of viewModel, which happens
     * inside onCreate, so it has to be set by then.
     */
    lateinit var factory: ViewModelFactory<PurchaseViewModel>

    private val viewModel: PurchaseViewModel by viewModels { createViewModelFactory() }

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later binding use
     * gets the same view tree.
     */
    private val binding: ActivityPurchaseBinding by lazy { createBinding(this) }

    /**
     * The Intent is re-read on every access. requireNotNull throws IllegalArgumentException if the
     * activity was started without the extra that createIntent always adds.
     */
    val productCategory: ProductCategory
        get() = requireNotNull(intent.getParcelableExtra<ProductCategory>(PRODUCT_CATEGORY_KEY))

    /**
     * A missing extra throws IllegalArgumentException, and an extra of another type throws
     * ClassCastException from the cast.
     */
    val pageViewLogSourceKey: PageViewLogSourceKey
        get() = requireNotNull(intent.getSerializableExtra(PAGE_VIEW_LOG_SOURCE_KEY)) as PageViewLogSourceKey

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the request and result codes are forwarded; the returned data Intent is ignored.
        viewModel.onActivityResult(requestCode, resultCode)
    }

    override fun onBackPressed() {
        // Back walks the WebView history first and only leaves the screen once there is nothing
        // left to go back to. After clearWebViewHistory, a single back closes the activity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate() より前に呼び出す
        setSystemBarStyle()
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // These calls run after setContentView so the toolbar and WebView they touch are the ones
        // on screen.
        setupActionBar()
        setupWebView()
        observeViewModel()
        observeUiAction()

        // Runs last, after every observer is registered, so events the view model emits in
        // reaction to lifecycle changes have a receiver.
        viewModel.observeLifecycle(lifecycle)
    }

    private fun createBinding(activity: PurchaseActivity): ActivityPurchaseBinding =
        ActivityPurchaseBinding.inflate(activity.layoutInflater)

    private fun createViewModelFactory(): ViewModelProvider.Factory = factory

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // productCategory.title is a string resource id, resolved here into the toolbar text.
            title = getString(productCategory.title)
        }
    }

    private fun observeViewModel() {
        // Each observer is tied to this activity's lifecycle, so it is delivered only while the
        // activity is at least started.
        viewModel.membershipStatusEvent.observe(this, ::launchNextScreen)
        viewModel.resultCode.observe(this, ::setResultCode)
        viewModel.closeEvent.observe(this, ::setResultCodeAndFinish)
    }

    private fun observeUiAction() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and restarts from the flow on each
            // start. None of the branches suspends, so collectLatest never cuts an action short.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvents.collectLatest { action ->
                    when (action) {
                        is PurchaseAction.LoadWebPage -> {
                            // The request's URL is sent as a string together with its extra
                            // headers map.
                            binding.webView.loadUrl(action.request.url.toString(), action.request.headers)
                        }
                        is PurchaseAction.ShowToast -> {
                            ToastPresenter.show(this@PurchaseActivity, ProfileAction.OnlyTextByResIdAction(action.resId))
                        }
                        is PurchaseAction.OpenDowngradeToLikeFilterLpBottomSheet -> {
                            // The router's purchase sheet, as the sheet itself opens it; its tag
                            // identifies the sheet in the fragment manager, so an existing sheet
                            // under the same tag is replaced.
                            supportFragmentManager.replaceDialog(
                                appRouter.createFragment(action.source, true, true),
                                appRouter.screenName2
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The Unit argument only matches the observer signature. Finishing after the start removes
     * this screen from the back stack, so back from the membership status page does not return
     * here.
     */
    private fun launchNextScreen(unit: Unit) {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                this, getString(StringResources2.membership_status), webViewUrlProvider.membershipStatus()
            )
        )
        finish()
    }

    private fun setResultCode(resultCode: Int?) {
        // A null emitted by resultCode throws NullPointerException here.
        setResult(resultCode!!)
    }

    private fun setResultCodeAndFinish(resultCode: Int?) {
        // The result is set before finish so the caller receives it in its onActivityResult.
        setResult(resultCode!!)
        finish()
    }

    private fun setupWebView() {
        val webView = binding.webView
        // The view model is passed as the WebView's uiListener, so page callbacks reach it
        // directly.
        setUpWebView(
            webView = webView,
            userAgentProvider = userAgentProvider,
            viewModel = viewModel,
            activity = this,
            logTag = PurchaseActivity::class.java.simpleName
        )

        // These observers are registered here, after the WebView is set up, so their handlers
        // always act on a configured view.
        viewModel.reloadEvent.observe(this, ::reloadWebView)
        viewModel.refreshEvent.observe(this, ::clearWebViewHistory)
    }

    private fun reloadWebView(unit: Unit) {
        binding.webView.reload()
    }

    private fun clearWebViewHistory(unit: Unit) {
        binding.webView.clearHistory()
    }

    /**
     * Keys are the fully qualified class names, so they do not collide with other extras in the
     * same Intent.
     */
    companion object Navigator {

        private val PRODUCT_CATEGORY_KEY = ProductCategory::class.java.name

        /**
         * Public read-only access to the extra key for code outside this activity.
         */
        val productCategoryKey: String
            get() = PRODUCT_CATEGORY_KEY

        private val PAGE_VIEW_LOG_SOURCE_KEY = PageViewLogSourceKey::class.java.name

        val pageViewLogSourceKey: String
            get() = PAGE_VIEW_LOG_SOURCE_KEY

        fun createCommitMembershipIntent(
            context: Context,
            pageViewLogSourceKey: PageViewLogSourceKey
        ): Intent = createIntent(
            context = context,
            productCategory = ProductCategory.Subscription.CommitMembership(),
            pageViewLogSourceKey = pageViewLogSourceKey
        )

        /**
         * canBackPressed selects the completion: for example, true gives
         * CompleteAction.MembershipStatus and false gives CompleteAction.Close. The Premium and
         * LikeFilter builders use the same rule.
         */
        fun createFemaleRegularPlanIntent(
            context: Context,
            pageViewLogSourceKey: PageViewLogSourceKey,
            canBackPressed: Boolean
        ): Intent = createIntent(
            context = context,
            productCategory = ProductCategory.Subscription.FemaleRegularPlan(
                completeAction = if (canBackPressed) {
                    ProductCategory.CompleteAction.MembershipStatus
                } else {
                    ProductCategory.CompleteAction.Close
                }
            ),
            pageViewLogSourceKey = pageViewLogSourceKey
        )

        /**
         * Builders without canBackPressed pass no completeAction, so the category's own default
         * applies.
         */
        fun createLadiesIntent(
            context: Context,
            pageViewLogSourceKey: PageViewLogSourceKey
        ): Intent = createIntent(
            context = context,
            productCategory = ProductCategory.Subscription.Ladies(),
            pageViewLogSourceKey = pageViewLogSourceKey
        )

        fun createLikeFilterIntent(
            context: Context,
            pageViewLogSourceKey: PageViewLogSourceKey,
            canBackPressed: Boolean
        ): Intent = createIntent(
            context = context,
            productCategory = ProductCategory.Subscription.LikeFilter(
                completeAction = if (canBackPressed) {
                    ProductCategory.CompleteAction.MembershipStatus
                } else {
                    ProductCategory.CompleteAction.Close
                }
            ),
            pageViewLogSourceKey = pageViewLogSourceKey
        )

        fun createPaidIntent(
            context: Context,
            pageViewLogSourceKey: PageViewLogSourceKey
        ): Intent = createIntent(
            context = context,
            productCategory = ProductCategory.Subscription.Paid(),
            pageViewLogSourceKey = pageViewLogSourceKey
        )

        /**
         * The only builder that uses an Outright category; all the others are Subscription
         * categories.
         */
        fun createPointIntent(
            context: Context,
            pageViewLogSourceKey: PageViewLogSourceKey
        ): Intent = createIntent(
            context = context,
            productCategory = ProductCategory.Outright.Point(),
            pageViewLogSourceKey = pageViewLogSourceKey
        )

        fun createPremiumIntent(
            context: Context,
            pageViewLogSourceKey: PageViewLogSourceKey,
            canBackPressed: Boolean
        ): Intent = createIntent(
            context = context,
            productCategory = ProductCategory.Subscription.Premium(
                completeAction = if (canBackPressed) {
                    ProductCategory.CompleteAction.MembershipStatus
                } else {
                    ProductCategory.CompleteAction.Close
                }
            ),
            pageViewLogSourceKey = pageViewLogSourceKey
        )

        fun createPrivateModeIntent(
            context: Context,
            pageViewLogSourceKey: PageViewLogSourceKey
        ): Intent = createIntent(
            context = context,
            productCategory = ProductCategory.Subscription.PrivateMode(),
            pageViewLogSourceKey = pageViewLogSourceKey
        )

        private fun createIntent(
            context: Context,
            productCategory: ProductCategory,
            pageViewLogSourceKey: PageViewLogSourceKey
        ) = Intent(context, PurchaseActivity::class.java).apply {
            // ProductCategory is read back with getParcelableExtra and PageViewLogSourceKey with
            // getSerializableExtra, so each key has to carry that type.
            putExtra(PRODUCT_CATEGORY_KEY, productCategory)
            putExtra(PAGE_VIEW_LOG_SOURCE_KEY, pageViewLogSourceKey)
        }
    }
}
