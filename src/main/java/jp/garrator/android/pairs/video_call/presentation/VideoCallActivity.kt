/*
 * Runs the video call screen. A saved-state view model is built from the intent extras, and two of
 * its flows are collected while the activity is started; their values set view visibility, text
 * and images, and decide where two TextureViews sit. Permission requests from the view model open
 * a permission screen, and its result either starts the call or closes the activity. UI state
 * drives the controls, the countdown, toasts and the move to the result screen, while calling
 * state moves the local video between the floating and full-screen containers and binds the first
 * joined user's video.
 */
package jp.garrator.android.pairs.video_call.presentation

import android.app.Activity
import androidx.activity.enableEdgeToEdge
import androidx.core.widget.ImageViewCompat
import kotlinx.coroutines.flow.filterNotNull
import unnamed.BlurTransformation
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability
import jp.garrator.android.pairs.core.main.legacy.android.ui.videocall.VideoCallArgument
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder
import jp.garrator.android.pairs.video_call.presentation.viewmodel.UiMessage
import jp.garrator.android.pairs.video_call.presentation.viewmodel.VideoCallViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.FilterItemModel
import unnamed.VideoCallBinding
import unnamed.VideoCallUiState
import unnamed.VideoViewState

class VideoCallActivity : BaseActivity() {

    /**
     * Must be assigned before setupViews runs in onCreate, because the lazy viewModel calls it,
     * and reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: VideoCallViewModel.VideoCallViewModelFactory
    /**
     * Lazy so that intent extras are read only after the activity exists.
     * AbstractSavedStateViewModelFactory seeds the SavedStateHandle with intent.extras, so the
     * extra put by createIntent reaches the view model through the handle. ViewModelProvider keeps
     * returning the same instance across configuration changes.
     */
    private val viewModel: VideoCallViewModel by lazy {
        val factory = object : AbstractSavedStateViewModelFactory(this, intent.extras) {
            override fun <VM : ViewModel> create(
                key: String,
                modelClass: Class<VM>,
                handle: SavedStateHandle
            ): VM {
                // The cast is unchecked because the shared factory only builds VideoCallViewModel,
                // and the provider below asks for that class alone.
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(handle) as VM
            }
        }
        ViewModelProvider(this, factory).get(VideoCallViewModel::class.java)
    }
    /**
     * The first access is setContentView in onCreate, which inflates the layout once; every later
     * binding read reuses that same view tree.
     */
    private val binding by lazy {
        VideoCallBinding.inflate(layoutInflater)
    }
    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires. RESULT_OK starts the call; any other result, including a
     * cancel from the back key, finishes the activity.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                viewModel.start()
            } else {
                finish()
            }
        }

    companion object {
        /**
         * Bundles the recipient, the availability, its minutesLimit and the local video flag into
         * one VideoCallArgument under the "VideoCallArgument" key.
         */
        fun createIntent(
            context: Context,
            recipient: CallFeatureRecipient,
            availability: VideoDateAvailability.Available.Dating,
            localVideoEnabled: Boolean
        ): Intent {
            return Intent(context, VideoCallActivity::class.java).apply {
                putExtra(
                    "VideoCallArgument",
                    VideoCallArgument(
                        recipient,
                        availability,
                        availability.minutesLimit,
                        localVideoEnabled
                    )
                )
            }
        }
    }

    /**
     * Built in code with applicationContext rather than inflated, so the same two instances can be
     * moved between containers without recreating the video surface.
     */
    private lateinit var localVideoView: TextureView
    private lateinit var remoteVideoView: TextureView
    /**
     * Kept so onDestroy can cancel both collectors; both stay null until setupVideoCall assigns
     * them.
     */
    private var videoStateJob: Job? = null
    private var eventJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // WakeLock 相当
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // フルスクリーン
        findViewById<View>(android.R.id.content)!!.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Must come before setupViews, which reads binding children and attaches listeners to
        // them.
        setContentView(binding.root)
        setupViews()

        // ライフサイクルコールバック
        lifecycle.addObserver(viewModel.callController)
    }

    /**
     * Safe calls because the jobs are set only in setupVideoCall. The permission collection
     * started by launchIn is not held here and ends with lifecycleScope.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoStateJob?.cancel()
        eventJob?.cancel()
    }

    /**
     * createVideoViews must run before setupVideoCall, because the collectors it starts read
     * localVideoView and remoteVideoView. The permission listener is set up before the collectors.
     */
    private fun setupViews() {
        setupWindowInsets()
        setupPermissions()
        createVideoViews()
        setupClickListeners()
        setupVideoCall()
        setupCallingList()
    }

    private fun createVideoViews() {
        localVideoView = TextureView(applicationContext)
        remoteVideoView = TextureView(applicationContext)
    }

    /**
     * Used once a user joins: the local view leaves the full-screen container and goes to index 0
     * of the floating container, so it is drawn beneath that container's other children.
     */
    private fun updateFullScreenVideo() {
        if (binding.fullScreenVideoContainer.indexOfChild(localVideoView) != -1) {
            binding.fullScreenVideoContainer.removeView(localVideoView)
        }
        // The parent check keeps addView from throwing IllegalStateException when a repeated join
        // finds the view already in the floating container.
        if (localVideoView.parent == null) {
            binding.floatingVideoContainer.addView(localVideoView, 0)
        }
        viewModel.attachRemoteVideo(localVideoView)
    }

    /**
     * Used while waiting for the recipient: the local view is moved out of the floating container
     * so it fills the full-screen container.
     */
    private fun updateFloatingVideo() {
        if (binding.floatingVideoContainer.indexOfChild(localVideoView) != -1) {
            binding.floatingVideoContainer.removeView(localVideoView)
        }
        if (localVideoView.parent == null) {
            binding.fullScreenVideoContainer.addView(localVideoView)
        }
        viewModel.attachRemoteVideo(localVideoView)
    }

    /**
     * The remote view is added to the full-screen container only on the first call; later calls
     * only rebind it to the new userId.
     */
    private fun updateRemoteVideo(userId: Int) {
        if (remoteVideoView.parent == null) {
            binding.fullScreenVideoContainer.addView(remoteVideoView)
        }
        viewModel.bindViewForUser(userId, remoteVideoView)
    }

    /**
     * The adapter starts empty; VideoStateCollector replaces its items on every emission. Clicks
     * on items that are not FilterItemModel are ignored.
     */
    private fun setupCallingList() {
        binding.included.list.layoutManager =
            LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        binding.included.list.adapter = GroupAdapter<GroupieViewHolder>().apply {
            setOnItemClickListener { item, _ ->
                (item as? FilterItemModel)?.run {
                    viewModel.onBackgroundFilterClicked(this.item)
                }
            }
        }
    }

    /**
     * Each button only forwards to the view model. Checked states such as localVideoToggle are
     * then overwritten from the next UI state, not kept from the click.
     */
    private fun setupClickListeners() {
        binding.localVideoToggle.setOnClickListener {
            viewModel.toggleLocalVideo()
        }
        binding.attachLocalVideoButton.setOnClickListener {
            viewModel.attachLocalVideo(localVideoView)
        }
        binding.dismissFilterButton.setOnClickListener {
            viewModel.dismissFilterMenu()
        }
        binding.switchCameraButton.setOnClickListener {
            viewModel.switchCamera()
        }
        binding.endCallButton.setOnClickListener {
            viewModel.onEndCallClicked()
        }
        binding.included.showFilterButton.setOnClickListener {
            viewModel.showFilterMenu()
        }
    }

    /**
     * Left, right and bottom insets are added to the view's own padding from the layout, and the
     * top is left as it is. Returning CONSUMED stops these insets from reaching child views.
     */
    private fun setupWindowInsets() {
        val paddingLeft = binding.contentContainer.paddingLeft
        val paddingRight = binding.contentContainer.paddingRight
        val paddingBottom = binding.contentContainer.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer) { view, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout()
            )
            view.updatePadding(
                left = paddingLeft + insets.left,
                right = paddingRight + insets.right,
                bottom = paddingBottom + insets.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Collected in lifecycleScope without repeatOnLifecycle, so requests are handled until the
     * activity is destroyed, even while it is stopped.
     */
    private fun setupPermissions() {
        viewModel.permissionRequestsFlow.filterNotNull().onEach {
            val intent = VideoCallPermissionActivity.createIntent(
                applicationContext,
                requiredPermissions = it.requiredPermissions,
                ui = it.ui
            )
            // The result comes back to permissionLauncher, which either starts the call or
            // finishes.
            permissionLauncher.launch(intent)
        }.launchIn(lifecycleScope)
    }

    private fun setupVideoCall() {
        videoStateJob = lifecycleScope.launch {
            // Collection is cancelled on stop and restarts on each start, so hidden views are not
            // updated while the screen is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiStateFlow.collect(VideoStateCollector(this@VideoCallActivity))
            }
        }
        eventJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.callingStateFlow.collect(EventCollector(this@VideoCallActivity))
            }
        }
    }

    /**
     * Applies every field on each emission, so the screen follows only the latest state rather
     * than a history of changes.
     */
    private class VideoStateCollector(
        val activity: VideoCallActivity
    ) : FlowCollector<VideoCallUiState> {

        override suspend fun emit(value: VideoCallUiState) {
            with(activity) {
                binding.progressBar.visibility = visibility(value.isLoading)
                binding.floatingVideoContainer.visibility = visibility(value.isFloatingVideoVisible)
                binding.fullScreenVideoContainer.visibility = visibility(value.isFullScreenVideoVisible)
                binding.informationContainer.visibility = visibility(value.isInformationVisible)
                binding.recipientStatus.visibility = visibility(value.recipientStatusText.isVisible)
                binding.recipientStatus.text = value.recipientStatusText.value
                binding.backgroundImage.visibility = visibility(value.isBackgroundVisible)
                binding.buttonContainer.visibility = visibility(value.isControllerVisible)
                binding.included.root.visibility = visibility(value.isBackgroundFiltersVisible)
                binding.localVideoToggle.isChecked = value.isLocalVideoEnabled
                binding.switchCameraButton.isChecked = value.isLocalAudioEnabled
                // Name, image and color-filter values are applied only when non-null, so a null
                // keeps whatever was shown before.
                value.recipientName?.let { binding.recipientName.text = it }
                value.iconImageUrl?.let {
                    PicassoHelper.load(it, binding.iconImage, PicassoHelper.Param.MEDIUM_SQUARE)
                }
                value.backgroundImageUrl?.let {
                    PicassoHelper.load(it, binding.backgroundImage, PicassoHelper.Param.LARGE_SQUARE)
                }
                value.backgroundColorFilter?.let {
                    binding.backgroundImage.setColorFilter(
                        ContextCompat.getColor(applicationContext, it),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
                value.backgroundImageUrlWithTransformation?.let {
                    PicassoHelper.loadWithTransformation(
                        it,
                        binding.backgroundImage,
                        PicassoHelper.Param.LARGE_SQUARE,
                        ImagePlaceholder.Nothings,
                        null,
                        BlurTransformation(
                            applicationContext,
                            25f,
                            32 * 2 / 25f
                        )
                    )
                }
                value.timeLeftColorRes?.let {
                    val color = ContextCompat.getColor(applicationContext, it)
                    binding.timeLeftText.setTextColor(color)
                    ImageViewCompat.setImageTintList(
                        binding.timeLeftIcon,
                        ColorStateList.valueOf(color)
                    )
                }
                // A null text hides the whole countdown container; a non-null one sets the text
                // and shows it.
                if (value.timeLeftText == null) {
                    binding.timeLeftContainer.visibility = View.GONE
                } else {
                    binding.timeLeftText.text = value.timeLeftText
                    binding.timeLeftContainer.visibility = View.VISIBLE
                }
                // 通話が終わったら結果画面へ遷移
                value.videoCallResult?.let {
                    // The result screen is started before this activity finishes, so the user
                    // lands on it rather than on the screen below.
                    startActivity(
                        VideoCallResultActivity.createIntent(
                            applicationContext,
                            it,
                            CallFeatureType.VideoCall
                        )
                    )
                    activity.finish()
                }
                // Only the first message is shown per emission; any others stay in the list and
                // are shown on later emissions if they are still there.
                value.userMessages.firstOrNull()?.let {
                    val text = when (it) {
                        is UiMessage.WithResId -> getString(it.resId)
                        is UiMessage.WithText -> it.text
                    }
                    Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
                    // Remove the shown message so that it is not shown again
                    activity.viewModel.removeUiEventById(it.id)
                }
                // Each filter is wrapped in a FilterItemModel and the whole list is handed to
                // GroupAdapter.update; if the adapter is not a GroupAdapter, nothing happens.
                value.backgroundFilters.map { FilterItemModel(it) }.let {
                    (binding.included.list.adapter as? GroupAdapter<*>)?.update(it)
                }
            }
        }

        /**
         * GONE rather than INVISIBLE, so hidden views take no space in the layout.
         */
        private fun visibility(visible: Boolean): Int {
            return if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Example: while waiting, the local view fills the screen; when usersJoined starts with user
     * 5, the local view moves to the floating container, remote video is bound to 5, and 5 is
     * removed so the same join is not handled twice.
     */
    private class EventCollector(
        val activity: VideoCallActivity
    ) : FlowCollector<VideoViewState> {
        override suspend fun emit(value: VideoViewState) {
            with(activity) {
                // Waiting takes precedence over finishing; when both flags are false, neither
                // container changes.
                if (value.waitingRecipient) {
                    updateFloatingVideo()
                } else if (value.videoCallFinishing) {
                    binding.floatingVideoContainer.removeAllViews()
                    binding.fullScreenVideoContainer.removeAllViews()
                }
                value.usersJoined.firstOrNull()?.let {
                    updateFullScreenVideo()
                    updateRemoteVideo(it)
                    // Removing the handled user lets the next emission surface the following
                    // joined user, if there is one.
                    viewModel.removeCallingUser(it)
                }
            }
        }
    }
}
