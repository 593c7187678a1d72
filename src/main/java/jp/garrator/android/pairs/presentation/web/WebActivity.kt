/*
 * Shows a web page in a WebView inside an activity, with a toolbar title, an optional share menu
 * and special back handling for maintenance pages. The companion builders put extras into the
 * intent, and setupWebView reads them into url, pageTitle and isMaintenance before configuring the
 * WebView. WebViewModel then drives the screen: its uiAction flow decides whether the URL loads
 * here or in an external app, and its uiState flow shows or hides the progress bar. The inner
 * WebViewClient sends each navigation to deepLinkHandler first and otherwise to the base client
 * through ProxiedWebResourceRequest. The chrome client turns JavaScript dialogs into AlertDialogs
 * and answers page file inputs through a pending callback shared with the chooser result handler.
 */
package jp.garrator.android.pairs.presentation.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLinkAction
import jp.garrator.android.pairs.core.main.legacy.data.network.BaseWebViewClient
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import unnamed.ActivityWebBinding
import unnamed.AnalyticsListener
import unnamed.AppEnvironment
import unnamed.CompositeDisposable
import unnamed.DeepLinkHandler
import unnamed.ExternalAppStateUseCase
import unnamed.WebViewUrlProvider
import unnamed.Logger
import unnamed.PermissionChecker
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.ShareSheetBuilder
import unnamed.StartActivityContract
import unnamed.ToastPresenter
import unnamed.UserAgentProvider
import unnamed.getUrls
import unnamed.setupWindow
import unnamed.showDialogFragment

/**
 * Most state lives in private fields that several callbacks read, so setupWebView must run before
 * any page loads or the menu, reload and back logic see a null url.
 */
class WebActivity : BaseActivity() {
    @Inject
    lateinit var analyticsTracker: AppEnvironment

    @Inject
    lateinit var appConfig: ExternalAppStateUseCase

    @Inject
    lateinit var userSession: AnalyticsListener

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    private val disposables = CompositeDisposable()

    /** View Binding */
    private val binding by lazy { ActivityWebBinding.inflate(layoutInflater) }

    // SavedStateHandle を渡して factory から WebViewModel を生成する
    private val viewModel: WebViewModel by lazy {
        // Passing intent.extras as default arguments seeds the SavedStateHandle with the launch
        // extras, such as "url", so the view model can read them without the activity passing them
        // in.
        val savedStateFactory = object : AbstractSavedStateViewModelFactory(this, intent.extras) {
            override fun <VM : ViewModel> create(key: String, modelClass: Class<VM>, handle: SavedStateHandle): VM {
                @Suppress("UNCHECKED_CAST")
                return factory.create(handle) as VM
            }
        }
        // The provider builds a new WebViewModel only if this activity's store holds none. Because
        // the property is lazy, first access must come after factory is injected, or reading the
        // lateinit throws.
        ViewModelProvider(this, savedStateFactory).get(WebViewModel::class.java)
    }
    @Inject lateinit var factory: WebViewModel.Factory

    /**
     * setupToolbar must run before setupWebView, because the overridden setTitle writes to
     * supportActionBar, which is null until the toolbar is installed. Both observers start before
     * bindLifecycle so no emission is missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow(this)

        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupToolbar()
        setupWebView()
        observeUiState()
        observeUiAction()

        viewModel.bindLifecycle(lifecycle)
    }

    /**
     * The share item is shown only when the "shareable" extra is true; a missing bundle or key
     * counts as false.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val bundle = intent.extras
        if (bundle == null || !bundle.getBoolean("shareable")) {
            return super.onCreateOptionsMenu(menu)
        }
        menuInflater.inflate(R.menu.menu_webview, menu)
        return true
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Up navigation reuses onBackPressed, so it walks WebView history before it leaves the
        // screen.
        android.R.id.home           -> {
            onBackPressed()
            false
        }
        R.id.action_share           -> {
            shareUrl()
            true
        }
        else                        -> super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a granted result with request code 107 goes back into openFileChooser, which checks
        // the permission again; any other result for 107 answers the pending callback with null.
        if (requestCode == 107 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openFileChooser()
        } else if (requestCode == 107) {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    /**
     * Pages whose url contains one of the two paths checked in shouldReloadOnRestart are reloaded
     * when the user comes back to the activity, so they show fresh content.
     */
    override fun onRestart() {
        super.onRestart()
        if (shouldReloadOnRestart()) {
            binding.webview.reload()
        }
    }

    /**
     * Activity.setTitle(int) and assignments to the title property both end up here, so every
     * title change goes only to the toolbar and is dropped if there is no action bar.
     */
    override fun setTitle(title: CharSequence?) {
        supportActionBar?.title = title
    }

    /**
     * ファイル選択のコールバック.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * registerForActivityResult has to run during construction, before the activity reaches
     * STARTED, which is why this is a field initializer and not a call inside openFileChooser.
     */
    private val filePickerLauncher = registerForActivityResult(StartActivityContract()) { result ->
        handleFileChooserResult(result)
    }

    /**
     * A gallery pick returns a content URI in dataString. A camera capture returns no data, so the
     * path stored in photoPath is used instead. A cancelled chooser delivers null, which tells the
     * page that nothing was selected.
     */
    private fun handleFileChooserResult(result: ActivityResult) {
        if (filePathCallback == null) {
            return
        }
        var results: Array<Uri>? = null
        if (result.resultCode == Activity.RESULT_OK) {
            val dataString = result.data?.dataString
            if (dataString?.isNotEmpty() == true) {
                results = arrayOf(Uri.parse(dataString))
            } else {
                if (photoPath != null) {
                    results = arrayOf(Uri.parse(photoPath))
                }
            }
        }
        // Setting the callback to null after delivery stops a later result from being sent to a
        // callback that was already answered.
        filePathCallback?.onReceiveValue(results)
        filePathCallback = null
    }

    /**
     * ファイル選択のパス
     */
    private var photoPath: String? = null

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The name prefix follows the pattern JPEG_yyyyMMdd_HHmmss_ in local time. createTempFile
        // adds unique digits and ".jpg", so two captures in the same second still get different
        // files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        return File.createTempFile(
            imageFileName,
            ".jpg",
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        )
    }

    /**
     * Without the permission this only asks for it and returns, and onRequestPermissionsResult
     * calls back in when it is granted. With the permission it builds a chooser that always offers
     * image content and adds a camera capture option when one can be prepared.
     */
    private fun openFileChooser() {
        if (!PermissionChecker.hasCameraPermission(this)) {
            PermissionChecker.requestCameraPermission(this)
            return
        }
        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent?.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                // createImageFile can throw IOException. photoFile then stays null, and the camera
                // option is dropped so that only the gallery is offered.
                photoFile = createImageFile()
                takePictureIntent?.putExtra("PhotoPath", photoPath)
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                photoPath = "file:" + photoFile.absolutePath
                takePictureIntent?.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", photoFile)
                )
            } else {
                takePictureIntent = null
            }
        }
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "image/*"
        // EXTRA_INITIAL_INTENTS lists the camera intent next to the targets found for the content
        // intent; an empty array leaves only the content picker.
        val intentArray: Array<Intent> = (if (takePictureIntent != null) arrayOf(takePictureIntent) else arrayOf())
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        filePickerLauncher.launch(chooserIntent)
    }

    /**
     * Title precedence: title_res_id is applied first, and a non-empty title_str overrides it. If
     * neither is given, the toolbar title is set to empty and pageTitle stays null, so
     * onPageFinished later uses the page's own title.
     */
    private fun setupWebView() {
        val bundle = intent.extras
        // The safe cast yields null for a missing value or one of another type, in which case no
        // screen event is sent.
        val eventParameter = bundle?.getSerializable("screen_event_parameter") as? EventParameter.ScreenEventParameter

        if (bundle != null) {
            val titleResId = bundle.getInt("title_res_id", 0)
            if (titleResId != 0) {
                setTitle(titleResId)
                pageTitle = getString(titleResId)
            }
            val titleStr = bundle.getString("title_str")
            if (!TextUtils.isEmpty(titleStr)) {
                title = titleStr
                pageTitle = titleStr
            }
            if (pageTitle == null) {
                title = ""
            }
            url = bundle.getString("url")
            isMaintenance = bundle.getBoolean("is_maintenance", false)
        }
        // Clear cookie
        CookieManager.getInstance().removeAllCookies(null)

        with(binding.webview.settings) {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            // With multiple windows unsupported and automatic window opening off, scripts cannot
            // open extra windows; navigation stays in this single WebView.
            javaScriptCanOpenWindowsAutomatically = false
            setSupportMultipleWindows(false)
            domStorageEnabled = true
            UserAgentProvider.buildUserAgent(binding.webview).also { userAgentString = it }
        }
        binding.webview.webViewClient = PairsWebViewClient()
        binding.webview.webChromeClient = DialogWebChromeClient()
        if (eventParameter != null) {
            screenEventLogger().sendScreenEvent(eventParameter)
        }
    }

    /**
     * repeatOnLifecycle collects only while the activity is at least STARTED and restarts the
     * collection after each stop and start. collectLatest cancels any unfinished handling of an
     * older event when a new one arrives.
     */
    private fun observeUiAction() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest { event ->
                    when (event) {
                        is WebViewEvent.OpenExternalBrowser -> {
                            try {
                                // The activity finishes whether or not an external app can handle
                                // the URL, so the user never stays on a blank screen.
                                startActivity(Intent(Intent.ACTION_VIEW, event.request.url))
                                finish()
                            } catch (e: ActivityNotFoundException) {
                                finish()
                            }
                        }

                        is WebViewEvent.LoadInternalBrowser -> {
                            // Load only if nothing has been loaded yet
                            if (TextUtils.isEmpty(binding.webview.originalUrl)) {
                                // The empty-originalUrl check means a LoadInternalBrowser arriving
                                // after a page has loaded does not replace the user's current
                                // navigation.
                                binding.webview.loadUrl(event.request.url.toString(), event.request.headers)
                            }
                        }

                        is WebViewEvent.ShowToast -> {
                            ToastPresenter.show(this@WebActivity, ProfileAction.OnlyTextByResIdAction(event.resId))
                        }
                    }
                }
            }
        }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest { ui ->
                    binding.progress.progress.visibility =
                        ui.isLoading.let { isLoading -> if (isLoading) View.VISIBLE else View.GONE }
                }
            }
        }
    }

    /**
     * A missing action bar returns early, leaving the screen without an up arrow.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar ?: return
        actionBar.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Set only in setupWebView from the extras. shareUrl, shouldReloadOnRestart and onPageFinished
     * read it later.
     */
    private var url: String? = null
    private var pageTitle: String? = null
    private var isMaintenance = false

    private fun shareUrl() {
        // 共有するURLからクエリパラメータを取り除く
        val uri = Uri.parse(url).buildUpon().clearQuery().build()

        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, uri.toString())
            putExtra(Intent.EXTRA_TITLE, pageTitle)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Returns false for a null or empty url. Otherwise it is true when url contains "/boost" or
     * "/pairs_store" anywhere, query included.
     */
    private fun shouldReloadOnRestart(): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        return if (url!!.contains("/boost") || url!!.contains("/pairs_store")) {
            true
        } else false
    }

    /**
     * Returns false only on the cancellation-complete page, so back closes the screen there
     * instead of returning into the flow.
     */
    private fun isNotCancelCompleteUrl(url: String): Boolean =
        !url.contains("membership/cancel_subscription_complete")

    /**
     * Order matters: WebView history comes first, then maintenance mode, which closes every
     * activity in the task affinity, then normal activity back handling.
     */
    override fun onBackPressed() {
        val url = binding.webview.url
        if (binding.webview.canGoBack() && url != null && isNotCancelCompleteUrl(url)) {
            binding.webview.goBack()
        } else if (isMaintenance) {
            finishAffinity()
        } else {
            super.onBackPressed()
        }
    }

    inner class PairsWebViewClient : BaseWebViewClient() {
        /**
         * A URL the deep link handler consumes never reaches the base client. For other URLs the
         * base client sees a request whose URL has been passed through resolveUrl.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean = deepLinkHandler.handle(
            context = this@WebActivity,
            url = request.url.toString(),
            block = { process -> handleDeepLink(this@WebActivity, process) }
        ) || super.shouldOverrideUrlLoading(view, ProxiedWebResourceRequest(this@WebActivity, request))


        /**
         * When view.getUrls() returns exactly two entries and the first equals the URL this
         * activity was started with, history is cleared, so back does not return to that first
         * entry.
         */
        override fun onPageFinished(view: WebView, url: String) {
            val urls = view.getUrls()
            if (urls.size == 2 && urls[0].isNotEmpty()) {
                val currentUrl = this@WebActivity.url
                if (!TextUtils.isEmpty(currentUrl) && urls[0] == currentUrl) {
                    view.clearHistory()
                }
            }
            // A null pageTitle means no title extra was given, so the page's own title is shown
            // after each load.
            if (pageTitle == null) {
                title = view.title
            }
            // hideLoading here pairs with showLoading in onPageStarted, so the progress bar is
            // visible for the span of each page load.
            viewModel.hideLoading()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            viewModel.showLoading()
        }

        /**
         * Every branch, including the fallback, returns true; the value goes back to
         * deepLinkHandler through the block.
         */
        @OptIn(ExperimentalEncodingApi::class)
        private fun handleDeepLink(
            activity: WebActivity,
            process: DeepLinkAction.ParameterizedTarget,
        ): Boolean = when (process) {
            is DeepLinkAction.ParameterizedTarget.ClearWebViewHistory -> {
                activity.binding.webview.clearHistory()
                true
            }

            is DeepLinkAction.ParameterizedTarget.CloseLp,
            is DeepLinkAction.ParameterizedTarget.CloseWebViewWithSuccess -> {
                // Both targets end the screen with RESULT_OK and no data, so the caller sees them
                // as the same result.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                true
            }

            is DeepLinkAction.ParameterizedTarget.OpenPairsReportShareSheet -> {
                activity.lifecycleScope.launch {
                    // The progress bar is shown on the main thread before the decode, and it is
                    // hidden afterwards whatever the outcome.
                    activity.binding.progress.progress.visibility = View.VISIBLE
                    val uri = withContext(Dispatchers.IO) {
                        try {
                            val bytes = Base64.decode(process.imageBase64)
                            val cacheDir = activity.cacheDir
                            val file = File("${cacheDir}/pairs_report_${process.reportType}.png")
                            // The canonical path must sit inside the cache directory. A fileName
                            // that contains "../" resolves outside it and throws here; the catch
                            // logs it and returns null, so no share sheet opens.
                            if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                                throw IOException("Invalid file name: ${process.reportType}")
                            }
                            // The file is written on the IO dispatcher, and a URI is made only
                            // after the bytes are flushed and closed, so the share target reads a
                            // complete file.
                            file.sink().buffer().use { it.write(bytes) }
                            FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
                        } catch (e: Exception) {
                            Logger.error("Failed to process base64 image: $process")
                            null
                        }
                    }
                    activity.binding.progress.progress.visibility = View.GONE
                    if (uri != null) {
                        ShareSheetBuilder.Builder(activity)
                            .setText(process.textTemplate)
                            .setStream(uri)
                            .setType("image/png")
                            .startChooser()
                    }
                }
                true
            }

            is DeepLinkAction.ParameterizedTarget.ClosePhoneVerification -> {
                // On success the whole result object is put in the extra under
                // RESULT_PHONE_VERIFICATION with RESULT_OK. On failure the activity finishes
                // without setting a result, so the caller gets the default RESULT_CANCELED.
                process.result.onSuccess {
                    val intent = Intent().apply {
                        putExtra("RESULT_PHONE_VERIFICATION", process.result)
                    }
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }.onFailure {
                    activity.finish()
                }
                true
            }

            is DeepLinkAction.ParameterizedTarget.OpenBoostIntro -> {
                // The dialog is shown with the tag from appRouter, which lets the fragment manager
                // find it by that tag later.
                activity.appRouter.createBottomSheet()
                    .show(activity.supportFragmentManager, activity.appRouter.sheetClassName)
                true
            }

            is DeepLinkAction.ParameterizedTarget.OpenDowngradeToLikeFilterLpBottomSheet -> {
                showDialogFragment(
                    activity.supportFragmentManager,
                    activity.appRouter.createFragment(process.source, true, true),
                    activity.appRouter.screenName2
                )
                true
            }

            is DeepLinkAction.ParameterizedTarget.ExecuteRestore -> {
                // No data from the deep link is passed on; the view model reacts to the event
                // alone.
                activity.viewModel.restorePurchase()
                true
            }

            is DeepLinkAction.ParameterizedTarget.CopyToClipboard -> {
                activity.getSystemService(ClipboardManager::class.java)!!
                    .setPrimaryClip(ClipData.newPlainText("", process.text))
                true
            }

            else -> true
        }
    }

    /**
     * Delegates every member to the wrapped request except getUrl, which is rewritten each time it
     * is called by resolveUrl in webViewUrlProvider's scope.
     */
    class ProxiedWebResourceRequest internal constructor(
        private val activity: WebActivity, private val request: WebResourceRequest,
    ) : WebResourceRequest {
        override fun getMethod(): String = request.method
        override fun getRequestHeaders(): Map<String, String> = request.requestHeaders
        override fun getUrl(): Uri = with(activity.webViewUrlProvider) {
            normalizeUri(request.url)
        }

        override fun hasGesture(): Boolean = request.hasGesture()
        override fun isForMainFrame(): Boolean = request.isForMainFrame
        override fun isRedirect(): Boolean = request.isRedirect
    }

    /**
     * Each handler returns true, telling the WebView that the app shows the dialog and will answer
     * the JsResult; the page's script waits until confirm or cancel is called.
     */
    inner class DialogWebChromeClient : WebChromeClient() {
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            try {
                // The alert cannot be cancelled, so OK is the only way out and always calls
                // confirm. A BadTokenException from a window that is no longer valid is only
                // logged.
                AlertDialog.Builder(this@WebActivity).setTitle(pageTitle).setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int -> result.confirm() }
                    .setCancelable(false).create().show()
            } catch (e: WindowManager.BadTokenException) {
                Logger.error(e)
            }
            return true
        }

        /**
         * OK confirms and Cancel cancels, which the page sees as true or false from confirm().
         */
        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            try {
                AlertDialog.Builder(this@WebActivity).setTitle(pageTitle).setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int -> result.confirm() }
                    .setNegativeButton(android.R.string.cancel) { _: DialogInterface?, _: Int -> result.cancel() }
                    .setOnCancelListener { result.cancel() }
                    .create().show()
            } catch (e: WindowManager.BadTokenException) {
                Logger.error(e)
            }
            return true
        }

        /**
         * The text typed into the EditText is passed to confirm when OK is pressed, and it becomes
         * the value that prompt() returns to the page.
         */
        override fun onJsPrompt(
            view: WebView,
            url: String,
            message: String,
            defaultValue: String,
            result: JsPromptResult,
        ): Boolean {
            // How to use.
            // <button onclick="prompt('Please input your text.')">prompt</button>
            // ユーザが入力した値は result.confirm(s) で受け取れる。
            val edittext = EditText(this@WebActivity)
            try {
                AlertDialog.Builder(this@WebActivity).setView(edittext).setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
                        result.confirm(edittext.text.toString())
                    }
                    .setNegativeButton(android.R.string.cancel) { _: DialogInterface?, _: Int -> result.cancel() }
                    .setOnCancelListener { result.cancel() }.create()
                    .show()
            } catch (e: WindowManager.BadTokenException) {
                Logger.error(e)
            }
            return true
        }

        /**
         * Any earlier pending callback is answered with null first, because the WebView does not
         * open another file chooser while one is unanswered. Returning true promises that the new
         * callback will be answered by handleFileChooserResult.
         */
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            // Double check that we don't have any existing callbacks
            if (this@WebActivity.filePathCallback != null) {
                this@WebActivity.filePathCallback!!.onReceiveValue(null)
            }
            this@WebActivity.filePathCallback = filePathCallback
            openFileChooser()
            return true
        }
    }

    /**
     * Every builder uses the same extra keys that setupWebView and onCreateOptionsMenu read; a
     * builder using a different key would have its value ignored.
     */
    companion object {
        /**
         * is_maintenance makes back call finishAffinity. FLAG_ACTIVITY_NEW_TASK lets a
         * non-activity context start this screen.
         */
        fun createMaintenanceIntent(context: Context, url: String): Intent =
            Intent(context, WebActivity::class.java).apply {
                putExtra("url", url)
                putExtra("is_maintenance", true)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

        fun createScreenEventIntent(
            context: Context,
            title: String,
            url: String,
            screenEvent: EventParameter.ScreenEventParameter,
        ): Intent = createIntentFromBundle(
            context, Bundle().apply {
                putSerializable("screen_event_parameter", screenEvent)
                putString("title_str", title)
                putString("url", url)
            }
        )

        fun createTitledIntent(context: Context, title: String, url: String): Intent =
            Intent(context, WebActivity::class.java).apply {
                putExtra("title_str", title)
                putExtra("url", url)
            }

        fun createUrlIntent(context: Context, url: String): Intent =
            Intent(context, WebActivity::class.java).apply {
                putExtra("url", url)
            }

        fun createIntentFromBundle(context: Context, bundle: Bundle): Intent =
            Intent(context, WebActivity::class.java).also { it.putExtras(bundle) }

        /**
         * title_res_id sets the title through a string resource, and shareable controls whether
         * the share menu is inflated.
         */
        fun createShareableIntent(context: Context, titleResId: Int, url: String, shareable: Boolean): Intent = Bundle()
            .apply {
                putInt("title_res_id", titleResId)
                putString("url", url)
                putBoolean("shareable", shareable)
            }
            .let { bundle -> createIntentFromBundle(context = context, bundle = bundle) }

        fun createTitleResIntent(context: Context, titleResId: Int, url: String): Intent =
            Intent(context, WebActivity::class.java).apply {
                putExtra("title_res_id", titleResId)
                putExtra("url", url)
            }
    }
}
