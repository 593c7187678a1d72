/*
 * Shows a purchase web page inside a bottom sheet dialog fragment and passes what happens there to
 * the hosting activity. newInstance packs a product category and a page-view source key into the
 * arguments. onCreate hands the fragment lifecycle to PurchaseViewModel. onCreateView builds a
 * Compose surface around a WebView whose client is the view model. onViewCreated expands the
 * sheet, sizes it and subscribes to view model events, which open a membership status page, set
 * the activity result, or set it and finish the activity.
 */
package jp.garrator.android.pairs.payment.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.window.layout.WindowMetricsCalculator
import com.google.android.material.bottomsheet.BottomSheetDialog

import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.core.ui.compose.v3.LoadingFrameLessDark
import jp.garrator.android.pairs.payment.value.ProductCategory

import kotlin.math.roundToInt

import unnamed.PageHtmlReader
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.ThemeResources
import unnamed.ViewModelFactory
import unnamed.WebViewUrls
import unnamed.expandBottomSheet
import unnamed.replaceDialog
import unnamed.setUpWebView

class PurchaseBottomSheetDialog : BottomSheetScreenFragment() {

    /**
     * These four dependencies are lateinit and must be assigned before onCreate, because the view
     * model is first read there and that read invokes factory; reading any of them unassigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var webViewUrlProvider: WebViewUrls
    lateinit var userAgentProvider: PageHtmlReader
    lateinit var appRouter: ScreenIntentRouter
    lateinit var factory: ViewModelFactory<PurchaseViewModel>
    private val viewModel: PurchaseViewModel by viewModels { factory }

    /**
     * Throws if the fragment has no arguments bundle, and throws IllegalArgumentException if the
     * parcelable under PurchaseActivity.productCategoryKey is missing or null.
     */
    val	productCategoryArgument: ProductCategory
        get() {
            val parcel = requireArguments()
            val parcel2 = BundleCompat.getParcelable(parcel, PurchaseActivity.productCategoryKey, ProductCategory::class.java)
            return parcel2 ?: throw IllegalArgumentException("Required value was null.")
        }

    /**
     * Read the same way as productCategoryArgument, but as a Serializable under
     * PurchaseActivity.pageViewLogSourceKey, so a missing entry also throws
     * IllegalArgumentException.
     */
    val	sourceKeyArgument: PageViewLogSourceKey
        get() {
            val parcel = requireArguments()
            val parcel2 = BundleCompat.getSerializable(parcel, PurchaseActivity.pageViewLogSourceKey, PageViewLogSourceKey::class.java)
            return parcel2 ?: throw IllegalArgumentException("Required value was null.")
        }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): ComposeView {
        val ctx = requireContext()
        val view = ComposeView(ctx).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than the
            // fragment, so the Compose state below is rebuilt whenever the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 {
                    val shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                    Surface(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(shape),
                        shape = shape
                    ) {
                        // The WebView is kept in Compose state so the back handler and the view
                        // model's provider lambda always see the current instance, or null once
                        // cleanUpWebView has run.
                        var webView: WebView? by remember { mutableStateOf(null) }
                        var canGoBack by remember { mutableStateOf(false) }
                        var isLoading by remember { mutableStateOf(false) }

                        // Enabled only while canGoBack is true, so back presses go to the dialog's
                        // normal handling until a finished page reports history; canGoBack only
                        // changes in onPageFinished.
                        BackHandler(canGoBack) {
                            webView?.goBack()
                        }
                        // The WebView is passed as a lambda rather than a value, so each action
                        // reads whichever WebView exists at that moment.
                        ObserveViewModelActionsEffect(
                            viewModel = viewModel,
                            webViewProvider = { webView },
                            openDowngradeBottomSheet = ::openDowngradeToLikeFilterLpBottomSheet,
                        )
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            // The view model is installed as the WebViewClient, and the callbacks
                            // here only update local Compose state. Page start raises the loading
                            // overlay and page finish or a page error lowers it.
                            PurchaseWebView(
                                storeWebViewProvider = { newWebView: WebView ->
                                    setUpWebView(
                                        webView = newWebView,
                                        userAgentProvider = userAgentProvider,
                                        viewModel = viewModel,
                                        activity = requireActivity(),
                                        logTag = PurchaseBottomSheetDialog::class.java.simpleName,
                                        pageFinishedCallback = { webView, _ ->
                                            canGoBack = webView.canGoBack()
                                            isLoading = false
                                        },
                                        pageStartedCallback = { _, _, _ ->
                                            isLoading = true
                                        },
                                        pageErrorCallback = { _, _ ->
                                            isLoading = false
                                        }
                                    )
                                    webView = newWebView
                                },
                                onRelease = {
                                    webView = null
                                },
                                modifier = Modifier.fillMaxSize(),
                            )
                            // Drawn after the WebView inside the same Box, so the overlay sits on
                            // top of the page while isLoading is true.
                            LoadingFrameLessDark(
                                isVisible = isLoading,
                                modifier = Modifier.align(Alignment.Center),
                            )
                        }
                    }
                }
            }
        }
        return view
    }

    override fun getTheme(): Int {
        return ThemeResources.bottomSheetDialogTheme
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request and result codes reach the view model; the result Intent is not
        // forwarded.
        viewModel.onActivityResult(requestCode, resultCode)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Runs before any view exists, so the view model follows the fragment lifecycle rather
        // than the view lifecycle.
        viewModel.observeLifecycle(lifecycle)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        expandBottomSheet()
        // Three quarters of the activity's window height
        (requireDialog() as BottomSheetDialog).behavior.maxHeight =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity()).run {
                (bounds.height() * 0.75f).roundToInt()
            }
        // Subscribes here rather than in onCreate because the membership observer needs
        // viewLifecycleOwner, which exists only once the view is created.
        observeViewModel()
    }

    private fun observeViewModel() {
        // Bound to the view lifecycle, so it stops when the view is destroyed. It opens the
        // membership status URL in a web view activity and then finishes the hosting activity.
        viewModel.membershipStatusEvent.observe(viewLifecycleOwner) {
            startActivity(
                appRouter.getWebViewActivityForUrl(
                    requireContext(),
                    getString(StringResources2.membershipStatusTitle),
                    webViewUrlProvider.membershipStatus()
                )
            )
            requireActivity().finish()
        }
        // Sets the activity result without finishing, so a later closeEvent or the user closing
        // the screen decides when that result is delivered.
        viewModel.resultCode.observe(this) { resultCode ->
            requireActivity().setResult(resultCode)
        }
        // Unlike resultCode, this sets the result and finishes the hosting activity in one step.
        viewModel.closeEvent.observe(this) { resultCode ->
            requireActivity().run {
                setResult(resultCode)
                finish()
            }
        }
    }

    private fun openDowngradeToLikeFilterLpBottomSheet(
        sourceKey: PageViewLogSourceKey,
    ) {
        // Swaps this sheet for the fragment built from the source key, using the router's
        // screenName2 as the fragment tag.
        parentFragmentManager.replaceDialog(
            appRouter.createFragment(sourceKey, true, true),
            appRouter.screenName2
        )
    }

    companion object {
        private val productCategoryKey = ProductCategory::class.java.name
        private val pageViewLogSourceKeyName = PageViewLogSourceKey::class.java.name
        /**
         * The product category is always Subscription.LikeFilter. For example, isLikeFilter = true
         * yields completeAction MembershipStatus, false yields Close, and isDowngradeFlow is
         * copied through unchanged.
         */
        fun newInstance(
            source: PageViewLogSourceKey,
            isLikeFilter: Boolean,
            isDowngradeFlow: Boolean,
        ): PurchaseBottomSheetDialog {
            return PurchaseBottomSheetDialog().apply {
                // The keys are the fully qualified class names of ProductCategory and
                // PageViewLogSourceKey, taken from productCategoryKey and
                // pageViewLogSourceKeyName.
                arguments = bundleOf(
                    productCategoryKey to ProductCategory.Subscription.LikeFilter(
                        completeAction = if (isLikeFilter) {
                            ProductCategory.CompleteAction.MembershipStatus
                        } else {
                            ProductCategory.CompleteAction.Close
                        },
                        isDowngradeMode = isDowngradeFlow
                    ),
                    pageViewLogSourceKeyName to source
                )
            }
        }
    }
}
