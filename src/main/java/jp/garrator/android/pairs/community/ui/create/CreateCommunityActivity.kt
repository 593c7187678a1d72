/*
 * A screen for creating a community: the user enters a name, picks a cover image and chooses a
 * category. The image comes from the library or the camera, is cropped, and is then loaded as a
 * bitmap. Categories load asynchronously: their names fill the spinner, and the matching IDs go
 * into categoryIds so a selected position maps back to an ID. Submit checks the input, then shows
 * either a notice about empty content or a confirmation dialog. Confirming sends the create
 * request, and acknowledging the completion dialog finishes the activity. Rx subscriptions collect
 * in disposables and are released in onDestroy.
 */
package jp.garrator.android.pairs.community.ui.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import com.google.android.material.snackbar.Snackbar
import com.yalantis.ucrop.UCrop
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import unnamed.AppRouter
import unnamed.CommunityCategoriesSource
import unnamed.CommunityRepositoryImpl
import unnamed.CompositeDisposable
import unnamed.ConfirmDialogFragment
import unnamed.CreateCommunityBinding
import unnamed.CropHelper
import io.reactivex.disposables.Disposable
import unnamed.ImageSourcePickerDialog
import unnamed.IoScheduler
import unnamed.LayoutIds3
import unnamed.MainScheduler
import unnamed.PermissionChecker
import unnamed.StringIds
import unnamed.StringUtils
import unnamed.WebViewUrlProvider
import unnamed.addTo

/**
 * コミュニティ作成実画面。
 *
 * タイトル入力、画像選択、カテゴリ選択を行い、完了ダイアログで作成完了を受け取る。
 */
class CreateCommunityActivity : BaseActivity(),
    DecideDialog.PositiveListener,
    ConfirmDialogFragment.ConfirmDialogListener,
    ImageSourcePickerDialog.SourceListener {

    /**
     * Inflated on first access, which happens in onCreate's setContentView.
     */
    private val binding: CreateCommunityBinding by lazy { CreateCommunityBinding.inflate(layoutInflater) }
    /**
     * These lateinit dependencies must be assigned before onCreate, because loadCategories and the
     * click handlers use them; reading one unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var appRouter: AppRouter
    lateinit var webViewUrlProvider: WebViewUrlProvider
    lateinit var communityUseCase: CommunityRepositoryImpl
    lateinit var communityCategoryUseCase: CommunityCategoriesSource

    private val disposables = CompositeDisposable()
    private var shouldRequestFocus = false
    /**
     * Stays null until a cropped image is loaded. isInputInvalid requires it to be non-null, and
     * onPositive force-unwraps it.
     */
    private var selectedBitmap: Bitmap? = null
    /**
     * Runs parallel to the spinner adapter's names: index i holds the ID of the name at position
     * i.
     */
    private val categoryIds = mutableListOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the setup methods below touch binding views.
        setContentView(binding.root)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setTitle(StringIds.community_creation_title)
        setupCategorySpinner()
        setupNameInput()
        setupImageButton()
        setupSubmitButton()
        setupHelpLink()
        // Categories load last, so the spinner listener is already installed when
        // populateCategories calls setSelection.
        loadCategories()
    }

    override fun onDestroy() {
        // Disposing before super cancels pending loads and creates, so their callbacks cannot
        // touch views after destruction.
        disposables.dispose()
        super.onDestroy()
    }

    private fun setupHelpLink() {
        binding.communityTitleHelp.setOnClickListener {
            val intent = appRouter.getWebViewActivityForUrl(
                this,
                getString(StringIds.landing_help_title),
                webViewUrlProvider.helpTop()
            )
            startActivity(intent)
        }
    }

    private fun setupCategorySpinner() {
        binding.communityConfirmTitle.setOnClickListener {
            // The spinner's isSelected flag serves as the "category chosen" marker that
            // isInputInvalid and the selection listener read.
            binding.communityCategoryListSpinner.isSelected = true
            binding.communityCategoryListSpinner.performClick()
        }

        // カテゴリ選択済みならスピナーを表示し、未選択なら案内用のタイトルを表示する。
        binding.communityCategoryListSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
           override fun onItemSelected(
               parent: AdapterView<*>?,
               view: View?,
               position: Int,
               id: Long
           ) {
                // The selected flag, not the position, decides which view shows. The else branch
                // leaves the spinner's own visibility unchanged.
                if (binding.communityCategoryListSpinner.isSelected) {
                    binding.communityCategoryListSpinner.visibility = View.VISIBLE
                    binding.communitySelectionTitle.visibility = View.GONE
                } else {
                    binding.communitySelectionTitle.visibility = View.VISIBLE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })

        // ルートビューとの高さの差が 200px を超えたらキーボード表示中とみなす
        binding.communityConfirmTitle.viewTreeObserver.addOnGlobalLayoutListener {

            // This runs on every global layout pass. Focus moves only while the name field is
            // empty.
            if (binding.communityConfirmTitle.rootView.height - binding.communityConfirmTitle.height > 200
                && binding.communityCreationTitle.text.toString().isEmpty()
            ) {
                if (shouldRequestFocus) {
                    binding.communityConfirmTitle.requestFocus()
                    // Clearing the flag after one request stops later layout passes from pulling
                    // focus again.
                    shouldRequestFocus = false
                }
            }
        }
    }

    /**
     * コミュニティ名の入力上限を事前に知らせ、決定前にErrorで制限をガイドする。
     */
    private fun setupNameInput() {
        // Prefills the name from the extra that createIntent always writes.
        intent.getStringExtra("COMMUNITY_NAME_KEY")?.let {
            binding.communityCreationTitle.setText(it)
        }
        with(binding){
            communityCreationTitle.setOnKeyListener { v, keyCode, event ->
                when {
                    // On Enter key-down, the keyboard is hidden and the event consumed (true), so
                    // no line break is entered; other keys return false and pass through.
                    event.action == KeyEvent.ACTION_DOWN &&
                            keyCode == KeyEvent.KEYCODE_ENTER -> {
                        val imm = getSystemService(InputMethodManager::class.java)
                        imm?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        true
                    }
                    else -> false
                }
            }

            // 20文字を超えたらエラーを表示する。
            communityCreationTitleLayout.editText?.addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable) {
                    // The limit here counts raw characters, while isInputInvalid counts trimmed
                    // ones. So 20 letters plus a trailing space shows this error yet still passes
                    // validation.
                    if (s.length > 20) {
                        communityCreationTitleLayout.error = getString(StringIds.error_failed_to_create_community)
                    }else{
                        // Disabling error display also clears any message set above.
                        communityCreationTitleLayout.isErrorEnabled = false
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

            })
        }
    }

    private fun setupImageButton() {
        binding.networkImageView.setOnClickListener {
            showImageSourceDialog()
        }
    }

    private fun setupSubmitButton() {
        // 確定ボタン
        binding.communityCreateNewButton.setOnClickListener {
            // 入力が無効な場合、未入力を知らせるダイアログを表示する。
            if (isInputInvalid()) {
                // This notice's acknowledgement reaches onConfirmed, which ignores it, so the
                // screen stays open.
                ConfirmDialogFragment.newInstance(ConfirmDialogType.DoNotLeftEmptyContent)
                    .show(supportFragmentManager, ConfirmDialogFragment::class.java.name)
            } else {
                // 全て正しく入力済みの場合、作成確認ダイアログを表示する。
                DecideDialog.create(DecideDialog.Type.CreateCommunity)
                    .show(supportFragmentManager, DecideDialog::class.java.name)
            }
        }
    }

    private fun showImageSourceDialog() {
        // The user's choice comes back through onLibrarySelected or onCameraSelected.
        ImageSourcePickerDialog.newInstance()
            .show(supportFragmentManager, ImageSourcePickerDialog::class.java.name)
    }

    private fun launchImagePicker() {
        // With camera permission, the picker result returns to onActivityResult under request code
        // 100. Without it, the request result comes back in onRequestPermissionsResult, which
        // retries this method when granted.
        when {
            PermissionChecker.hasCameraPermission(this) -> {
                val intent = appRouter.buildImagePickIntent(this)
                startActivityForResult(
                    intent,
                    100
                )
            }
            else -> {
                PermissionChecker.requestCameraPermission(this)
            }
        }
    }

    private fun loadCategories() {
        // Both the fetch and the split into names and IDs run on the IO scheduler, because map
        // comes before observeOn. Only populating the spinner runs on the main thread.
        communityCategoryUseCase.getCategories()
            .subscribeOn(IoScheduler.ioScheduler())
            .map { categories -> toNamesAndIds(categories) }
            .observeOn(MainScheduler.mainScheduler())
            .subscribeBy(
                onSuccess = { (names, ids) -> populateCategories(names, ids) },
                onError = {
                    showErrorSnackbar(
                        getString(StringIds.common_confirm_unknown_button),
                        getString(StringIds.community_creation_confirmation),
                        webViewUrlProvider.inquiry()
                    )
                }
            )
            .addTo(disposables)
    }

    /**
     * カテゴリ・タイトル・画像のいずれかが未入力または不正なら true を返す。
     */
    private fun isInputInvalid(): Boolean {
        val community = binding.communityCreationTitle.text.toString()
        val trimmed = StringUtils.trim(community)
        // Invalid if no category was marked, or the trimmed name is empty or over 20 characters,
        // or no image is loaded. For example, "  abc " trims to length 3 and passes the name
        // checks.
        return !binding.communityCategoryListSpinner.isSelected
                || trimmed.isEmpty()
                || trimmed.length > 20
                || selectedBitmap == null
    }

    private fun populateCategories(names: List<String>, ids: List<Long>) {
        // The adapter shows names only; IDs are looked up in categoryIds by position.
        val adapter = ArrayAdapter(applicationContext, LayoutIds3.item_spinner_keyword, names)
        adapter.setDropDownViewResource(LayoutIds3.item_spinner_dropdown_keyword)
        binding.communityCategoryListSpinner.adapter = adapter

        // -1 means no category extra, which createIntent omits when categoryId is null.
        val categoryIdValue = intent.getLongExtra("CATEGORY_NAME_KEY", -1)
        with(binding) {
            // Both lists come from the same category order, so positions in categoryIds match
            // adapter positions.
            categoryIds.addAll(ids)
            if (categoryIdValue != -1L && categoryIds.indexOf(categoryIdValue) >= 0) {
                communitySelectionTitle.visibility = View.GONE
                // The position is the category's among the loaded IDs.
                communityCategoryListSpinner.setSelection(categoryIds.indexOf(categoryIdValue))
                // This marks a category as chosen, so validation passes without the user opening
                // the spinner.
                communityCategoryListSpinner.isSelected = true
            }
        }
    }

    // 作成処理: create → 完了ダイアログ表示。実行中はローディングを表示する。
    override fun onPositive(textPattern: DecideDialog.Type, data: Bundle?) {
        // The name is sent trimmed, matching the length that validation checked.
        val name = StringUtils.trim(binding.communityCreationTitle.text.toString())
        val imageUri = selectedBitmap
        // The spinner position indexes the parallel ID list filled in populateCategories.
        val categoryId = categoryIds.get(binding.communityCategoryListSpinner.selectedItemPosition)
        // The force-unwrap depends on isInputInvalid having required a bitmap before this
        // confirmation dialog could appear.
        communityUseCase.createCommunity(name, imageUri!!, categoryId)
            .subscribeOn(IoScheduler.ioScheduler())
            .observeOn(MainScheduler.mainScheduler())
            .doOnSubscribe { showProgress(it) }
            .doFinally { hideProgress() }
            .subscribeBy(
                onSuccess = { community -> showCreatedDialog(community) },
                onError = {
                    showErrorSnackbar(
                        getString(StringIds.common_confirm_unknown_button),
                        getString(StringIds.community_creation_confirmation),
                        webViewUrlProvider.inquiry()
                    )
                }
            )
            .addTo(disposables)
    }

    // 作成中のローディングを表示する。
    private fun showProgress(disposable: Disposable) {
        binding.apply {
            included.progressBar.visibility = View.VISIBLE
        }
    }

    // 作成中のローディングを非表示にする。
    private fun hideProgress() {
        binding.apply {
            included.progressBar.visibility = View.GONE
        }
    }

    private fun showCreatedDialog(community: Community) {
        // The completion dialog's acknowledgement arrives in onConfirmed, which finishes the
        // activity.
        ConfirmDialogFragment.newInstance(ConfirmDialogType.AcceptedCreatingCommunity)
            .show(supportFragmentManager, ConfirmDialogFragment::class.java.name)
    }

    override fun onConfirmed(textPattern: ConfirmDialogType) {
        // Only acknowledging a completed creation closes the screen; other dialog types are
        // ignored.
        when (textPattern) {
            ConfirmDialogType.AcceptedCreatingCommunity -> finish()
            else -> Unit
        }
    }

    override fun onLibrarySelected() {
        // Library path: the result goes to pickImageLauncher, then onImagePicked, then cropping
        // with picker-specific options.
        pickImageLauncher.launch(
            PickVisualMediaRequest(
                PickVisualMedia.ImageOnly,
            )
        )
    }

    override fun onCameraSelected() {
        // Camera path: permission is checked, then the picker starts for a result under code 100.
        launchImagePicker()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            100 -> {
                // The camera picker returns its image URI in extras under "uri". A null URI shows
                // an error snackbar that links to the contact page.
                val uri = data!!.extras!!.getParcelable<Uri>("uri")
                if (uri != null) {
                    CropHelper.startCrop(this, uri)
                } else {
                    val message = getString(StringIds.common_confirm_unknown_button)
                    val webTitle = getString(StringIds.community_creation_confirmation)
                    showErrorSnackbar(message, webTitle, webViewUrlProvider.inquiry())
                }
            }

            // Crop result: UCrop.getOutput reads the cropped URI, and a null output leaves the
            // current image unchanged.
            69 -> {
                val uri = UCrop.getOutput(data!!)
                uri?.let {
                    val bitmap = CropHelper.loadBitmap(this, it)
                    setSelectedImage(bitmap)
                }
            }
        }
    }

    /**
     * Sets both the preview and the field that validation and creation read.
     */
    private fun setSelectedImage(bitmap: Bitmap) {
        binding.networkImageView.setImageBitmap(bitmap)
        selectedBitmap = bitmap
    }

    /**
     * カテゴリ一覧を名前のリストとIDのリストに分ける。
     */
    private fun toNamesAndIds(categories: List<CommunityCategory>): Pair<List<String>, List<Long>> {
        val names = categories.map(CommunityCategory::name)
        val ids = categories.map(CommunityCategory::id)
        return names to ids
    }

    private fun showErrorSnackbar(
        message: String,
        webTitle: String,
        redirectUrl: String
    ) {
        // The snackbar attaches to the content root for the long duration. Its action opens the
        // given URL in a web view titled webTitle.
        with(
            Snackbar.make(
                window.decorView.findViewById<View>(android.R.id.content)!!,
                message,
                Snackbar.LENGTH_LONG
            )
        ) {
            setAction(getString(StringIds.error_snackbar_action)) {
                val intent = appRouter.getWebViewActivityForUrl(
                    this@CreateCommunityActivity,
                    webTitle,
                    redirectUrl
                )
                startActivity(intent)
            }

            show()
        }
    }

    /**
     * Registered as a property initializer, so it runs during construction, before the activity
     * starts, as registerForActivityResult requires.
     */
    private val pickImageLauncher = registerForActivityResult(PickVisualMedia()) { uri ->
        onImagePicked(uri)
    }

    private fun onImagePicked(uri: Uri?) {
        // A null URI, such as a cancelled pick, is ignored; otherwise cropping starts straight
        // from the picked image.
        uri?.let { CropHelper.startCrop(this, it, cropOptions = CropHelper.pickerCropOptions()) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // コミュニティの背景画像の選択/変更をする際にカメラの権限許可が無かった場合の処理
        if (requestCode == 107) {
            // If granted, launchImagePicker is retried and now passes the permission check. If
            // denied, the same contact snackbar as a failed camera pick appears.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchImagePicker()
            } else {
                val message = getString(StringIds.common_confirm_unknown_button)
                val webTitle = getString(StringIds.community_creation_confirmation)
                showErrorSnackbar(message, webTitle, webViewUrlProvider.inquiry())
            }
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            title: String,
            categoryId: Long? = null,
        ): Intent {
            // The title extra is always written. The category is written only when it is non-null,
            // so populateCategories otherwise reads -1.
            return Intent(context, CreateCommunityActivity::class.java).apply {
                putExtra("COMMUNITY_NAME_KEY", title)
                if (categoryId != null) putExtra("CATEGORY_NAME_KEY", categoryId)
            }
        }
    }
}
