/*
 * Hosts the photo-editing screen of the user's own profile: a three-column grid of photos that can
 * be reordered by dragging, plus a Compose top banner, all driven by a view model shared with the
 * host activity. Data flows one way: viewState is collected while the view is started and turned
 * into adapter items, while actions are collected separately, dispatched to navigation, camera,
 * photo picker or toast handling, and acknowledged back to the view model. New photos travel from
 * the camera or the photo picker through UCrop into onActivityResult, which decodes the cropped
 * image and asks the view model to upload it. Choices made in the action bottom sheet, the
 * private-image confirmation dialog and the delete dialog come back through fragment result
 * listeners and DecideDialog.PositiveListener.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import jp.garrator.android.pairs.mypage.ui.photo.attachment.ProfilePhotoAttachmentEditActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.Balloon
import com.yalantis.ucrop.UCrop
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.mypage.ui.private_profile_image.PrivateProfileImageChangeConfirmationDialogFragment
import kotlinx.coroutines.launch
import kotlin.math.abs
import androidx.core.os.BundleCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import unnamed.PairsThemeV3
import unnamed.BenefitState
import unnamed.CropHelper
import unnamed.DeepLinkHandler2
import unnamed.FragmentMyPageEditPhotoBinding
import unnamed.GridDragCallback
import unnamed.NavGraphIds
import unnamed.PageItemDecoration
import unnamed.PermissionChecker
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.ToastPresenter
import unnamed.TooltipBalloonFactory
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider
import unnamed.ga1
import unnamed.navigateSafely
import unnamed.wX0

class MyPageEditPhotoFragment : ScreenFragment(), DecideDialog.PositiveListener {

    companion object {
        /**
         * Column count of the grid; also passed to each item when the layout manager asks for its
         * span size.
         */
        private const val SPAN_COUNT = 3
        /**
         * Only this request code is handled in onRequestPermissionsResult; any other code goes to
         * super and nothing more happens here.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 107
        /**
         * Request code for the camera intent; onActivityResult treats it the same as
         * REQUEST_EDIT_PROFILE_IMAGE and expects a Uri extra named uri.
         */
        private const val REQUEST_CREATE_PROFILE_IMAGE = 800
        private const val REQUEST_EDIT_PROFILE_IMAGE = 810
        /**
         * Result code checked before RESULT_OK in onActivityResult; it shows the camera help
         * snackbar whatever the request code was.
         */
        private const val RESULT_NO_CAMERA_PERMISSION = 96
        /**
         * Bundle key that carries the photo id into DecideDialog and is read back in onPositive.
         */
        private const val PARAM_DELETE_IMAGE_ID_KEY = "delete_image_id_key"
    }

    /**
     * Assigned in onCreateView and used only from onViewCreated onward.
     */
    private lateinit var binding: FragmentMyPageEditPhotoBinding

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler2

    /**
     * Scoped to the host activity, so the same instance outlives this fragment's view and is
     * shared with other fragments of that activity; factory must be injected before the first
     * access.
     */
    private val viewModel: MyPageEditPhotoViewModel by activityViewModels { factory }

    @Inject
    internal lateinit var factory: ViewModelFactory<MyPageEditPhotoViewModel>

    /**
     * Tooltip currently shown, kept so dismissBalloon can close it when a drag starts, the
     * attachment editor is requested or the tooltip itself is tapped.
     */
    private var balloon: Balloon? = null

    private val adapter = wX0<ga1>()

    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment is started; a null Uri, as when the picker is dismissed, skips cropping.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            it?.let {
                CropHelper.startCropFromFragment(
                    this,
                    it,
                    bitmapMaxSize = CropHelper.defaultSize,
                )
            }
        }

    /**
     * Restricts the system photo picker to images; the chosen Uri arrives in resultLauncher's
     * callback and goes straight to cropping at the default size.
     */
    private fun selectPhotoFromLibrary() {
        resultLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * When permission is missing this only requests it; onRequestPermissionsResult calls back here
     * after a grant, so the camera opens on the second pass.
     */
    private fun openCameraForResult() {
        if (!PermissionChecker.hasCameraPermission(requireActivity())) {
            // アプリにカメラ権限が付与されていないときリクエスト
            PermissionChecker.requestCameraPermissionFromFragment(this)
            return
        }
        startActivityForResult(appRouter.createCameraIntent(requireContext()), REQUEST_CREATE_PROFILE_IMAGE)
    }

    /**
     * Tapping a photo does not act directly; the view model decides and later emits
     * ShowMyPageEditPhotoActionBottomSheet, which handleActions turns into navigation.
     */
    private val onImageClick: (Long) -> Unit = { imageId ->
        viewModel.showPhotoActionSheet(imageId)
    }

    /**
     * Built lazily so the anonymous callback, which reads viewModel and calls dismissBalloon, is
     * created only when setupViews attaches it to the grid.
     */
    private val itemTouchCallback: GridDragCallback by lazy {
        object : GridDragCallback() {
            override fun onSelectedChanged(
                viewHolder: RecyclerView.ViewHolder?,
                actionState: Int,
            ) {
                super.onSelectedChanged(viewHolder, actionState)
                if (actionState == 2) {
                    dismissBalloon() // ドラッグ開始時にBalloonを閉じる
                }
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // 何もしない
            }

            /**
             * Chooses the drop target by drag direction: for each axis the pointer has moved
             * along, it considers targets whose edge lies between the item's original edge and its
             * dragged edge, and keeps the one with the largest distance, compared across all
             * directions through winnerScore. Rightward example: selected spans 0..100 and curX is
             * 250, so right is 350; targets ending at 200 and 300 give diffs of -150 and -50,
             * scores 150 and 50, so the target ending at 200 wins.
             */
            override fun chooseDropTarget(
                selected: RecyclerView.ViewHolder,
                dropTargets: MutableList<RecyclerView.ViewHolder>,
                curX: Int,
                curY: Int,
            ): RecyclerView.ViewHolder? {
                var title: RecyclerView.ViewHolder?
                val right = curX + selected.itemView.width
                val bottom = curY + selected.itemView.height
                var closest: RecyclerView.ViewHolder? = null
                // Starts below any real score, since every qualifying diff is nonzero and scores
                // at least 1.
                var winnerScore = -1
                // Offsets from the item's laid-out position; a zero offset on an axis skips both
                // checks for that axis, and if no target qualifies the method returns null.
                val dx = curX - selected.itemView.left
                val dy = curY - selected.itemView.top
                val targetsSize = dropTargets.size
                for (i in 0 until targetsSize) {
                    title = dropTargets[i]
                    if (dx > 0) {
                        val diff = title.itemView.right - right
                        if (diff < 0 && title.itemView.right > selected.itemView.right) {
                            val score = abs(diff)
                            if (score > winnerScore) {
                                winnerScore = score
                                closest = title
                            }
                        }
                    }
                    // Leftward: a target qualifies when its left edge is right of the dragged left
                    // edge but left of the selected item's original left edge.
                    if (dx < 0) {
                        val diff = title.itemView.left - curX
                        if (diff > 0 && title.itemView.left < selected.itemView.left) {
                            val score = abs(diff)
                            if (score > winnerScore) {
                                winnerScore = score
                                closest = title
                            }
                        }
                    }
                    // Upward mirrors the leftward case using top edges.
                    if (dy < 0) {
                        val diff = title.itemView.top - curY
                        if (diff > 0 && title.itemView.top < selected.itemView.top) {
                            val score = abs(diff)
                            if (score > winnerScore) {
                                winnerScore = score
                                closest = title
                            }
                        }
                        // Second upward check uses the target's vertical midpoint: when title.l()
                        // returns 0 and the midpoint lies below curY yet above the selected item's
                        // top, the target qualifies, scored with the same top-edge distance as the
                        // check above.
                        val part = title.itemView.bottom - title.itemView.height / 2 - curY
                        if (title.bindingAdapterPosition == 0 && part > 0 && title.itemView.bottom - title.itemView.height / 2 < selected.itemView.top) {
                            val score = abs(diff)
                            if (score > winnerScore) {
                                winnerScore = score
                                closest = title
                            }
                        }
                    }
                    // Downward mirrors the rightward case using bottom edges.
                    if (dy > 0) {
                        val diff = title.itemView.bottom - bottom
                        if (diff < 0 && title.itemView.bottom > selected.itemView.bottom) {
                            val score = abs(diff)
                            if (score > winnerScore) {
                                winnerScore = score
                                closest = title
                            }
                        }
                    }
                }
                return closest
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // A target whose n() is 0 returns false at once; otherwise the view model receives
                // the target's l() first and the dragged holder's l() second, and its Boolean is
                // returned.
                if (target.itemViewType == 0) return false
                return viewModel.selectDefaultImageIfNeeded(
                    target.bindingAdapterPosition,
                    viewHolder.bindingAdapterPosition,
                )
            }
        }
    }

    /**
     * Clears both the view model's tooltip flag and the local reference; with no balloon shown it
     * still updates the view model and skips the balloon call.
     */
    private fun dismissBalloon() {
        viewModel.hideAttachmentToolTip()
        balloon?.dismiss()
        balloon = null
    }

    /**
     * Routes photo deletion through the confirmation dialog instead of deleting immediately.
     */
    private val onAttachmentAction: (Long) -> Unit = { imageId ->
        showDeleteDialog(imageId)
    }

    /**
     * Builds a new tooltip for the tapped view from PhotoBalloonFactory on every tap, registers a
     * callback that dismisses it, and stores it so later drags or edits can close it.
     */
    private val onInfoClick: (View) -> Unit = { view ->
        val balloon = PhotoBalloonFactory().create(view.context, view.findViewTreeLifecycleOwner())

        balloon.setOnBalloonClickListener {
            onBalloonClicked(it)
        }

        balloon.showAlignBottom(view)

        this.balloon = balloon
    }

    private fun onBalloonClicked(view: View) {
        dismissBalloon()
    }

    /**
     * Builds the attachment tooltip with a top arrow at fixed alignment, bound to the lifecycle
     * passed in.
     */
    class PhotoBalloonFactory : Balloon.Factory() {
        override fun create(
            context: Context,
            lifecycle: LifecycleOwner?,
        ): Balloon {
            return TooltipBalloonFactory(context).createBuilder()
                .setTextResource(StringResources2.attachmentTooltipText)
                .setLifecycleOwner(lifecycle)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
                .setDismissWhenClicked(true)
                .setOnBalloonOutsideTouchListener { _, _ -> /* 無視 */ }
                .build()
        }
    }

    /**
     * Reloads view state right after starting the subscription screen, without waiting for it to
     * return; onResume refreshes again when the user comes back.
     */
    private fun openPhotoAppRoute() {
        startActivity(appRouter.buildSubscriptionIntent(requireContext()))
        viewModel.reloadViewState()
    }

    /**
     * repeatOnLifecycle cancels collection when the view stops and restarts it on start, so
     * actions are not handled while the screen is in the background.
     */
    private fun observeNotifications() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actions.collect { notifications ->
                    handleActions(notifications)
                }
            }
        }
    }

    /**
     * Passes showSetSuccessMessage as false, unlike the bottom-sheet path; if the bundle lacks
     * image_id, getLong yields 0 and that id is sent.
     */
    private fun listenPrivateProfileResult() {
        setFragmentResultListener(PrivateProfileImageChangeConfirmationDialogFragment.REQUEST_KEY) { _, bundle ->
            val clickedPositive = bundle.getBoolean("clicked_positive")
            if (clickedPositive) {
                bundle.getLong("image_id").let {
                    viewModel.setPrivateProfileImage(it, shouldShowChangeConfirmation = false)
                }
            }
        }
    }

    /**
     * Wires the grid, drag helper, back button, Compose banner and viewState collection; called
     * once per view from initialize.
     */
    private fun setupViews() {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@MyPageEditPhotoFragment.context, SPAN_COUNT).apply {
                setSpanSizeLookup(
                    object : GridLayoutManager.SpanSizeLookup() {
                        // Each item's width in columns comes from the adapter item at that
                        // position, given the span count and position.
                        override fun getSpanSize(position: Int) =
                            this@MyPageEditPhotoFragment.adapter.getItem(position).getSpanSize(
                                SPAN_COUNT,
                                position,
                            )
                    },
                )
            }
            addItemDecoration(PageItemDecoration)
        }
        val itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = adapter

        binding.navigationButton.setOnClickListener {
            onNavigationButtonClicked(it)
        }

        // Disposing with the view tree lifecycle ties the composition to the fragment's view, so
        // it is torn down with the view rather than with the fragment itself.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        binding.composeView.setContent {
            // collectAsStateWithLifecycle stops collecting the banner flow while the view
            // lifecycle is below STARTED.
            val topBannerState by viewModel.topBannerUiState.collectAsStateWithLifecycle()
            PairsThemeV3 {
                MyPageEditPhotoContent(
                    topBannerUiState = topBannerState,
                )
            }
        }

        // Collected separately from actions; each state replaces the adapter contents in
        // handleState.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    handleState(state)
                }
            }
        }
    }

    private fun onNavigationButtonClicked(view: View) {
        findNavController().navigateSafely(MyPageEditPhotoFragmentDirections.toBack())
    }

    /**
     * Ignores any other request key; a missing image id reads as 0 through getLong, and a null
     * selection from Ay.b falls through to the null branch and does nothing.
     */
    private fun onActionSelected(requestKey: String, result: Bundle) {
        if (requestKey != "MyPageEditPhotoActionBottomSheetFragmentResultRequestKey") {
            return
        }

        val imageId = result.getLong(
            "MyPageEditPhotoActionBottomSheetFragmentResultImageIdKey",
        )
        val selection = BundleCompat.getSerializable(
            result,
            "MyPageEditPhotoActionBottomSheetFragmentResultSelectionKey",
            MyPageEditPhotoActionBottomSheetFragmentResultKey.Selection::class.java,
        )

        when (selection) {
            MyPageEditPhotoActionBottomSheetFragmentResultKey.Selection.EDIT_ATTACHMENT -> {
                viewModel.openAttachmentEdit(imageId)
                // Closes any open tooltip and clears the view model's tooltip flag alongside the
                // edit request.
                dismissBalloon()
            }

            MyPageEditPhotoActionBottomSheetFragmentResultKey.Selection.DELETE_PHOTO -> {
                onAttachmentAction(imageId)
            }

            MyPageEditPhotoActionBottomSheetFragmentResultKey.Selection.DELETE_ATTACHMENT -> {
                viewModel.deleteAttachment(imageId)
            }

            MyPageEditPhotoActionBottomSheetFragmentResultKey.Selection.SET_AS_PRIVATE_PROFILE_IMAGE -> {
                // True here, unlike the confirmation-dialog path in listenPrivateProfileResult,
                // which sets the image without the success message.
                viewModel.setPrivateProfileImage(imageId, shouldShowChangeConfirmation = true)
            }

            MyPageEditPhotoActionBottomSheetFragmentResultKey.Selection.UNSET_PRIVATE_PROFILE_IMAGE -> {
                viewModel.unsetPrivateProfileImage(imageId)
            }

            null -> Unit
        }
    }

    /**
     * onPositive reads the id back from the data bundle under the same key.
     */
    private fun showDeleteDialog(imageId: Long) {
        DecideDialog.newInstance(
            DecideDialog.Type.DeletePhoto,
            Bundle().apply {
                putLong(PARAM_DELETE_IMAGE_ID_KEY, imageId)
            },
        ).show(childFragmentManager, DecideDialog::class.java.name)
    }

    /**
     * Only DeletePhoto is acted on; requireNotNull throws if the bundle is null, while a bundle
     * missing the key yields 0 from getLong.
     */
    override fun onPositive(
        textPattern: DecideDialog.Type,
        dataBundle: Bundle?,
    ) {
        when (textPattern) {
            DecideDialog.Type.DeletePhoto -> {
                viewModel.deletePhoto(requireNotNull(dataBundle?.getLong(PARAM_DELETE_IMAGE_ID_KEY)))
            }

            else -> {}
        }
    }

    /**
     * Runs from onViewCreated; the back callback is tied to the fragment's lifecycle, so while it
     * is registered and enabled back presses go to the view model instead of the default
     * navigation.
     */
    private fun initialize() {
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.finishAfterRefresh()
        }
        setupViews()
        observeNotifications()
    }

    /**
     * Passes the view model's per-option visibility flags straight into the bottom sheet's
     * navigation arguments; the choice returns under the request key handled in onActionSelected.
     */
    private fun navigateToPhotoDetail(action: MyPageEditPhotoViewModel.Action.ShowMyPageEditPhotoActionBottomSheet) {
        val direction = MyPageEditPhotoFragmentDirections.toEditPhotoActionBottomSheet(
            imageId = action.imageId,
            showDeletePhotoOption = action.showDeletePhotoOption,
            showDeleteCommentOption = action.showDeleteCommentOption,
            showSetAsPrivateProfileImageOption = action.showSetAsPrivateProfileImageOption,
            showUnsetPrivateProfileImageOption = action.showUnsetPrivateProfileImageOption,
        )
        findNavController().navigateSafely(direction)
    }

    /**
     * Waits until the edit-photo back stack entry is resumed before navigating, so navigation
     * never fires while another destination such as a dialog sits above it; getBackStackEntry
     * throws if that destination is not on the back stack.
     */
    private fun showPrivateProfileImageDialog(imageId: Long) {
        val navController = findNavController()
        val backStackEntry = navController.getBackStackEntry(NavGraphIds.editPhotoDestination)
        viewLifecycleOwner.lifecycleScope.launch {
            backStackEntry.lifecycle.withResumed {
                navController.navigateSafely(
                    MyPageEditPhotoFragmentDirections.toPrivateProfileImageChangeConfirmation(
                        imageId = imageId,
                    ),
                )
            }
        }
    }

    /**
     * Anchors to the activity's content view rather than this fragment's layout; the action opens
     * a web page titled by the buttonLabel string at entryPath.
     */
    private fun showSnackbar(
        message: String,
        weAreLife: Context,
        buttonLabel: Int,
        entryPath: String,
    ) {
        val parentView: View = requireActivity().window.decorView.findViewById<View>(android.R.id.content)!!
        Snackbar.make(parentView, message, Snackbar.LENGTH_LONG)
            .setAction(getString(StringResources2.snackbarActionLabel)) {
                onSnackbarAction(
                    weAreLife = weAreLife,
                    buttonLabel = buttonLabel,
                    entryPath = entryPath,
                    view = it,
                )
            }
            .show()
    }

    /**
     * Uses the Context captured when the snackbar was shown rather than requireContext at tap
     * time.
     */
    private fun onSnackbarAction(
        weAreLife: Context,
        buttonLabel: Int,
        entryPath: String,
        view: View,
    ) {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                context = weAreLife,
                titleString = getString(buttonLabel),
                url = entryPath,
            ),
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults array, as when the request is interrupted, counts as a denial and
        // shows the camera help snackbar.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // ユーザーがカメラの権限が付与
                openCameraForResult()
            } else {
                showSnackbar(
                    getString(StringResources2.cameraUnavailableMessage),
                    requireContext(),
                    StringResources2.cameraHelpTitle,
                    webViewUrlProvider.failedCameraPermissionArticle(),
                )
            }
        }
    }

    /**
     * Result listeners are registered once per fragment instance here, not per view, so they
     * persist across view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("MyPageEditPhotoActionBottomSheetFragmentResultRequestKey") { requestKey, result ->
            onActionSelected(requestKey, result)
        }
        listenPrivateProfileResult()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base class's returned view is discarded; the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentMyPageEditPhotoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes everything on each resume, which includes returning from the camera, crop,
        // subscription and attachment-edit activities.
        viewModel.refreshAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference without closing the tooltip, so a later dismissBalloon will not
        // reach a tooltip tied to the old view.
        balloon = null
    }

    /**
     * Camera results carrying a Uri go to cropping, and crop results are decoded and uploaded;
     * data!! and extras!! throw on RESULT_OK without an intent, and a missing Uri shows the camera
     * help snackbar instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // アプリにカメラ権限が付与されておらずインテントが飛ばないとき
        if (resultCode == RESULT_NO_CAMERA_PERMISSION) {
            showSnackbar(
                getString(StringResources2.cameraUnavailableMessage),
                requireContext(),
                StringResources2.cameraHelpTitle,
                webViewUrlProvider.failedCameraPermissionArticle(),
            )
        } else if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CREATE_PROFILE_IMAGE, REQUEST_EDIT_PROFILE_IMAGE -> {
                    val extras = data!!.extras!!
                    (extras.getParcelable<Uri>("uri"))?.let {
                        // Camera captures are cropped without the explicit default size used for
                        // library picks.
                        CropHelper.startCropFromFragment(this, it)
                    } ?: run {
                        showSnackbar(
                            getString(StringResources2.cameraUnavailableMessage),
                            requireContext(),
                            StringResources2.cameraHelpTitle,
                            webViewUrlProvider.failedCameraPermissionArticle(),
                        )
                    }
                }

                UCrop.REQUEST_CROP -> {
                    // getOutput yields the cropped image's Uri, which is decoded to a bitmap here
                    // and handed to the view model for upload.
                    val croppedUri = UCrop.getOutput(data!!)
                    viewModel.uploadProfilePhoto(
                        CropHelper.loadBitmap(
                            requireContext(),
                            croppedUri!!,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Only the last action of each emitted list is performed and then reported through
     * onActionHandled; earlier entries in the same list are not acted on in this call.
     */
    private suspend fun handleActions(actions: List<MyPageEditPhotoViewModel.Action>) {
        actions.lastOrNull()?.let {
            when (it) {
                MyPageEditPhotoViewModel.Action.Finish -> findNavController().popBackStack()
                is MyPageEditPhotoViewModel.Action.PerformDeepLink -> openUrl(deepLink = it.deepLink)
                MyPageEditPhotoViewModel.Action.OpenCamera -> openCameraForResult()
                MyPageEditPhotoViewModel.Action.OpenLibrary -> selectPhotoFromLibrary()
                is MyPageEditPhotoViewModel.Action.OpenAttachmentEdit -> startActivity(
                    ProfilePhotoAttachmentEditActivity.createIntent(
                        context = requireContext(),
                        imageId = it.imageId,
                        communityId = it.communityId,
                        comment = it.comment,
                    ),
                )
                MyPageEditPhotoViewModel.Action.OpenPhotoRequestScreen -> openPhotoAppRoute()
                is MyPageEditPhotoViewModel.Action.ShowMyPageEditPhotoActionBottomSheet -> {
                    navigateToPhotoDetail(it)
                }
                is MyPageEditPhotoViewModel.Action.ShowPrivateProfileImageChangeConfirmationDialog -> {
                    showPrivateProfileImageDialog(it.imageId)
                }
                MyPageEditPhotoViewModel.Action.ShowToastForUploadPhotoSuccess -> showUploadPhotoSuccessMessage()
                MyPageEditPhotoViewModel.Action.ShowToastForDeletePhotoSuccess -> showDeletePhotoSuccessMessage()
            }
            viewModel.removeActionFrom(it)
        }
    }

    /**
     * Every success toast also reloads the view state so the grid reflects the upload or deletion.
     */
    private fun showMessage(@StringRes textId: Int) {
        ToastPresenter.show(
            context = requireContext(),
            toastType = ProfileAction.OnlyTextByResIdAction(
                textResId = textId,
            ),
        )
        viewModel.reloadViewState()
    }

    private fun showDeletePhotoSuccessMessage() = showMessage(StringResources2.deletePhotoSuccessMessage)

    private fun showUploadPhotoSuccessMessage() = showMessage(StringResources2.uploadPhotoSuccessMessage)

    private fun openUrl(deepLink: String) {
        deepLinkHandler.handle(requireContext(), deepLink)
    }

    private suspend fun handleState(state: MyPageEditPhotoViewModel.ViewState) {
        // Loading visibility is applied for every state before branching, so Initial also updates
        // it.
        binding.loadingView.isVisible = state.isLoading

        when (state) {
            is MyPageEditPhotoViewModel.ViewState.Content -> {
                // Private-image options are enabled only when the benefit status is Granted; any
                // other status disables them.
                val isPrivateProfileImageEnabled =
                    state.privateProfileImageStatus is BenefitState.Available.Granted
                // Rebuilds the full item list each time: one photo item per image, indexed by its
                // position in state.images, followed by appeal sub-photo entries derived from how
                // many Sub images there are.
                adapter.update(
                    buildList {
                        addAll(
                            state.images.mapIndexed { index, image ->
                                MyPageEditPhotoItem.PhotoItem(
                                    image = image,
                                    index = index,
                                    showToolTip = state.showAttachmentToolTip,
                                    onClickMenu = onImageClick,
                                    initializeToolTip = onInfoClick,
                                    isPrivateProfileImageEnabled = isPrivateProfileImageEnabled,
                                )
                            },
                        )

                        val photoSubImages = state.images
                            .filter { viewData -> viewData.imageType == ImageType.Sub }

                        // Appeal entries are appended only when entriesFrom returns a non-empty
                        // list for the current Sub-image count.
                        MyPageAppealSubPhoto.entriesFrom(photoSubImages.size)
                            .takeIf { appealPhotos -> appealPhotos.isNotEmpty() }
                            ?.let { appealSubPhotos ->
                                addAll(
                                    appealSubPhotos.map { appealPhoto ->
                                        MyPageEditPhotoItem.AppealSubPhotoItem(appeal = appealPhoto)
                                    },
                                )
                            }
                    },
                )
            }
            MyPageEditPhotoViewModel.ViewState.Initial -> Unit
        }
    }
}
