/*
 * Runs a chat screen for one partner: a view pager with chat and partner profile pages, a text box
 * with media, stamp and send controls, and a toolbar menu that drives call and "OK to date"
 * actions. Almost every user action is forwarded to ChatActivityViewModel or ChatMessageViewModel.
 * Their event flows come back here and become dialogs, activity launches, page switches or a set
 * result, and they are collected only while the activity is started. The current options menu is
 * shared through menuState, which the menu callbacks write and onDestroy clears, and the
 * OK-to-date status view is derived from it. onCreate must call enableEdgeToEdge before
 * super.onCreate and setContentView before any setup step that reads binding views.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenResumed
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampFragmentParentInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType
import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.ui.PageVisibilityListener
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.ConfirmErrorDialog
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.message.presentation.chat.ChatEvent
import jp.garrator.android.pairs.message.presentation.chat.ChatFragment
import jp.garrator.android.pairs.message.presentation.chat.ChatMessageViewModel
import jp.garrator.android.pairs.message.presentation.chat.OkToDateConfigureBottomSheetDialog
import jp.garrator.android.pairs.message.presentation.chat.error.AysErrorBottomSheetDialog
import jp.garrator.android.pairs.message.presentation.chat.error.CallRoomErrorDialog
import jp.garrator.android.pairs.message.presentation.chat.error.SendErrorBottomSheetDialog
import jp.garrator.android.pairs.message.presentation.chat.legacy.presenter.ChatActivityViewModel
import jp.garrator.android.pairs.message.presentation.chat.legacy.presenter.ChatBannerState
import jp.garrator.android.pairs.payment.dialog.AppealPaidDialog
import jp.garrator.android.pairs.message.value.MediaRequestType
import jp.garrator.android.pairs.profile.presentation.PartnerProfileFragment
import jp.garrator.android.pairs.realmind.ui.matchcontent.RealMindMatchContentViewModel
import jp.garrator.android.pairs.stamp.presentation.StampFragment
import jp.garrator.android.pairs.video_call.audio_call.presentation.AudioCallActivity
import jp.garrator.android.pairs.video_call.presentation.VideoCallActivity
import jp.garrator.android.pairs.video_dating.presentation.VideoDatingConfirmDialog
import jp.garrator.android.pairs.video_dating.presentation.VideoDatingMannerDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.ActivityChatBinding
import unnamed.AppRouter
import unnamed.ChatColors
import unnamed.ChatDrawables
import unnamed.ChatMenus
import jp.garrator.android.pairs.message.data.repository.ChatService
import unnamed.ChatStrings
import unnamed.ReadMarkExchangeDialog
import unnamed.KeyboardUtils
import unnamed.MessageIds
import unnamed.OkToDateTutorialBottomSheetFragment
import unnamed.PartnerRepository
import unnamed.StampIds
import jp.garrator.android.pairs.stamp.domain.repository.StampRepository
import unnamed.MessageConsentDialog
import unnamed.ViewModelFactory
import unnamed.ApplyTemplateMessage
import unnamed.DraftLoaded
import unnamed.ImageSelected
import unnamed.NoOpSink2
import unnamed.ShowConfirmUseTemplateMessageDialog
import unnamed.ShowExchangeConfirm
import unnamed.ShowHideOrBlockActivity
import unnamed.ShowPremiumLp
import unnamed.ShowPremiumOptions
import unnamed.ShowProfileCoaching
import unnamed.ShowPurchase
import unnamed.ShowRegularLp
import unnamed.ShowShortfall
import unnamed.ShowViolationState
import unnamed.awaitLayout

/**
 * Implements many host and callback interfaces so that the fragments and dialogs it shows can call
 * back into the activity directly; most of those callbacks only forward to activityViewModel.
 */
class LegacyChatActivity :
    BaseActivity(),
    ChatPageTransition,
    ChatHost,
    ChatScreen,
    PairsStoreScreen,
    ActionSheetScreen,
    ChatLimitScreen,
    ImagePickerScreen,
    ChatPartnerScreen,
    LoadingHost,
    ChatInputHost,
    ReviewDialogHost,
    PartnerProfileHost,
    VideoDatingMannerDialog.MannerBottomSheetCallback,
    VideoDatingConfirmDialog.VideoConfirmSheetCallback,
    MessageConsentDialog.Listener,
    DecideDialog.PositiveListener,
    PopupMenu.OnMenuItemClickListener,
    StampFragment.OnStampClickListener {

    @Inject
    lateinit var partnerRepository: PartnerRepository

    @Inject
    lateinit var chatService: ChatService

    /**
     * Read by the viewModels delegate the first time activityViewModel is accessed, which is
     * during onCreate, so injection must be finished by then or the lateinit access throws.
     */
    @Inject
    lateinit var factory: ViewModelFactory<ChatActivityViewModel>

    @Inject
    lateinit var messageViewModelFactory: ViewModelFactory<ChatMessageViewModel>

    @Inject
    override lateinit var appRouter: AppRouter

    @Inject
    lateinit var stampRepository: StampRepository

    @Inject
    lateinit var realMindMatchContentViewModelFactory: ViewModelFactory<RealMindMatchContentViewModel>

    /**
     * Holds the latest options menu: null before the menu is created and again after onDestroy.
     * Both onCreateOptionsMenu and onPrepareOptionsMenu write it, and writing the same instance
     * again emits nothing because StateFlow drops equal values.
     */
    internal val menuState = MutableStateFlow<Menu?>(null)

    private var presenceJob: Job? = null

    /**
     * Inflated on first access. LazyThreadSafetyMode.NONE skips locking, so every access must
     * happen on one thread, the main thread where onCreate first reads it.
     */
    override val binding: ActivityChatBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityChatBinding.inflate(layoutInflater)
    }

    /**
     * The viewModels delegate keeps this instance across configuration changes, so its state and
     * flows outlive a recreated activity.
     */
    override val activityViewModel: ChatActivityViewModel by viewModels { factory }

    override val chatMessageViewModel: ChatMessageViewModel by viewModels { messageViewModelFactory }

    /**
     * Used only in onResume, to load match content for the partner and refresh page visibility
     * when loading finishes.
     */
    private val realMindMatchContentViewModel: RealMindMatchContentViewModel by viewModels {
        realMindMatchContentViewModelFactory
    }

    // Status view inside the action view of the "OK to date" menu item; null while no menu exists.
    internal val okToDateStatusViewStateFlow: StateFlow<View?> = menuState
        .mapLatest { menu ->
            if (menu == null) return@mapLatest null
            // One retry only, taken after the toolbar's next layout. If a newer menu arrives in
            // the meantime, mapLatest cancels this wait and starts over with that menu.
            val item = menu.findItem(MessageIds.action_ok_to_date) ?: run {
                // The action view is only available once the toolbar has been laid out.
                binding.toolbar.awaitLayout()
                menu.findItem(MessageIds.action_ok_to_date)
                    ?: throw IllegalStateException("Cannot get MenuItem with id R.id.action_ok_to_date")
            }
            // A missing status view throws instead of emitting null. The exception escapes the
            // stateIn coroutine running in lifecycleScope.
            val statusView = item.actionView?.findViewById<View>(MessageIds.view_ok_to_date_status)
                ?: error("R.id.view_ok_to_date_status does not reference a View inside ${item.actionView}")
            // The button listener is attached again for every new menu instance, so a recreated
            // menu's button still reaches onOkToDateStatusClicked.
            item.actionView!!.findViewById<View>(MessageIds.view_ok_to_date_button)!!.setOnClickListener {
                activityViewModel.onOkToDateClicked()
            }
            statusView
        }
        .stateIn(lifecycleScope, SharingStarted.Eagerly, null)

    /**
     * Registered in a property initializer, which places registration before the activity starts,
     * as the Activity Result API requires. Any result other than RESULT_OK, a missing data Intent
     * or a missing extra is ignored.
     */
    internal val editTemplateResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data ?: return@registerForActivityResult
                // The extra key is a literal string, so the launched template editor has to put
                // its result under exactly this key.
                val message = data.getStringExtra("RESULT_EDIT_TEMPLATE_MESSAGE")
                if (message != null) {
                    chatMessageViewModel.applyEditedTemplate(message)
                }
            }
        }

    /**
     * Receives the Photo Picker result. A null Uri means nothing was picked, and nothing is sent.
     * The picker is launched only from the PickMedia event in observeEvents.
     */
    private val galleryLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            if (uri != null) cropAndSendImage(uri)
        }

    /**
     * Exposes menuState to the host interfaces. The value is null until onCreateOptionsMenu has
     * run and again after onDestroy.
     */
    override val menu: Menu?
        get() = menuState.value

    override val supportFragmentManagerForHost: FragmentManager
        get() = supportFragmentManager

    override val hostActivity: FragmentActivity
        get() = this

    override val hostActionBar: ActionBar?
        get() = supportActionBar

    /**
     * Read from the launch Intent each time it is accessed. The cast throws when the PARTNER_ID
     * extra is absent, so the activity must be started through createIntent.
     */
    val partnerId: String
        get() = intent.getStringExtra(PARTNER_ID) as String

    override fun onConsentSaved() {}

    override fun onAgreed() {
        activityViewModel.onVideoMannerAccepted()
    }

    /**
     * Sends the tapped stamp at once. Only the stamp id is passed to the view model.
     */
    override fun onStampClick(stampId: Stamp.ID, stampPackage: StampPackage) {
        activityViewModel.sendStamp(stampId)
    }

    /**
     * The consent sheet's dismissal (the user did not consent) finishes the whole chat screen, not
     * just the dialog that reported it.
     */
    override fun onDismissed() {
        finish()
    }

    /**
     * Only the template-confirm type is handled. Its bundle must carry the text under
     * message_template_key, as showConfirmUseTemplateDialog writes it, or requireNotNull throws.
     */
    override fun onPositive(textPattern: DecideDialog.Type, bundle: Bundle?) {
        if (textPattern is DecideDialog.Type.ConfirmUseTemplate) {
            val messageTemplate = requireNotNull(bundle?.getString("message_template_key"))
            onAcceptUseTemplate(messageTemplate)
        }
    }

    override fun onStatusSelected(status: VideoDatingConfirmDialog.DefaultVideoStatus) {
        activityViewModel.onVideoStartConfirmed(status)
    }

    override fun setOverlayAlpha(alpha: Float) = ChatPageTransition.ChatPageTransitions.setBarsAlpha(this, alpha)

    override fun showLoading() = LoadingHost.LoadingViews.showLoadingView(this)

    override fun hideLoading() = LoadingHost.LoadingViews.hideLoadingView(this)

    /**
     * The read-mark exchange dialog (shown here) and the age-verification gender dialog (shown here
     * or by the chat page) both confirm through this; each notifies before it dismisses, so a
     * read-mark dialog still shown is the one that asked.
     */
    override fun onConfirm() =
        if (supportFragmentManager.findFragmentByTag(ReadMarkExchangeDialog::class.java.name) != null) {
            super<ChatHost>.onConfirm()
        } else {
            super<ChatScreen>.onConfirm()
        }

    companion object {

        /**
         * 8 is the platform value of View.GONE, so comparisons with this constant behave like
         * checks against View.GONE.
         */
        private const val GONE_VISIBILITY = 8

        /**
         * Intent extra key shared by createIntent and the partnerId getter; both must use the same
         * string.
         */
        private const val PARTNER_ID = "PARTNER_ID"

        fun createIntent(context: Context, partnerId: String): Intent {
            return Intent(context, LegacyChatActivity::class.java).apply {
                putExtra(PARTNER_ID, partnerId)
            }
        }
    }

    /**
     * Calls onPageVisible on the fragment at the pager's current index. The filtered list keeps
     * the fragment manager's order, so the index relies on profile and chat fragments appearing
     * there in pager order. With no such fragment, for example before an adapter is set, it
     * returns early. A fragment that is not a PageVisibilityListener is skipped by the safe cast.
     */
    internal fun refreshPageVisibility() {
        val fragments = supportFragmentManager.fragments
        val targetFragments = fragments.filter { fragment -> fragment is PartnerProfileFragment || fragment is ChatFragment }
        if (targetFragments.isEmpty()) return
        val currentFragment = targetFragments[binding.viewPager.currentItem]
        (currentFragment as? PageVisibilityListener)?.onPageVisible()
    }

    /**
     * The order matters. The setup calls read binding views and the action bar installed by
     * setupToolbar, so they must come after setContentView and setupToolbar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        activityViewModel.setUp()
        setupToolbar()
        setupViewPager()
        setupTextBox()
        setupOpenButton()
        setupCameraButton()
        setupLibraryButton()
        setupSendTextWatcher()
        setupStickerButton()
        setupStampFragment()
        // tintOverflowIcon searches the window for the back content-description string that
        // setupToolbar passes to the action bar, so it has to run after setupToolbar.
        tintOverflowIcon()
        tintNavigationIcon()
        observeEvents()
        observeMessageScreenEvents()
        observeChatEvents()
        observeQueuedEvents()
        registerFragmentResultListeners()
        setupWindowInsets()
        // This stays idle until a menu exists, because the status-view flow holds null until
        // onCreateOptionsMenu writes menuState.
        observeOkToDateStatus()
    }

    /**
     * Installs the binding toolbar as the support action bar and configures it with an empty
     * string, boolean flags, a white ColorDrawable and the back content-description string.
     * Nothing is configured if supportActionBar is null.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setTitle("")
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowCustomEnabled(true)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setHomeActionContentDescription(ChatStrings.back_content_description)
        }
    }

    /**
     * Each non-null partner replaces the pager adapter, rebuilding both pages, and refreshes the
     * action bar. Collection is tied to CREATED, so it continues while the activity is stopped and
     * only ends at destruction. Page swipes go to ChatPageTransition through PageChangeListener, and
     * once a new adapter's pages exist the current one is told it is visible.
     */
    private fun setupViewPager() {
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.registerOnPageChangeCallback(PageChangeListener(this))
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                activityViewModel.partner.filterNotNull().collect { partner ->
                    binding.viewPager.adapter = ChatViewPagerAdapter(this@LegacyChatActivity, partner, appRouter)
                    binding.viewPager.addOnLayoutChangeListener(FragmentsReadyLayoutListener(this@LegacyChatActivity))
                    updateActionBar(partner)
                }
            }
        }
    }

    /**
     * Gaining focus hides the stamp panel. Empty text shows the input options at 12sp, and any
     * text hides them at 16sp. For example, typing one letter switches from 12sp to 16sp and calls
     * closeInputOptions, and deleting it switches back.
     */
    private fun setupTextBox() {
        binding.textBox.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) activityViewModel.setStampPanelShown(false)
        }
        binding.textBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable goes to the else branch and is treated as non-empty text.
                if (s != null && s.isEmpty()) {
                    binding.textBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    activityViewModel.openInputOptions()
                } else {
                    binding.textBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    activityViewModel.closeInputOptions()
                }
            }
        })
    }

    /**
     * Sends the raw text, clears the box, then notifies chatMessageViewModel. Clearing fires both
     * text watchers, so after a send the button hides and openInputOptions runs again. After any
     * text change, the button is shown only for non-empty text.
     */
    private fun setupSendTextWatcher() {
        binding.sendButton.setOnClickListener {
            activityViewModel.sendText(binding.textBox.text.toString())
            binding.textBox.text.clear()
            chatMessageViewModel.onMessageSent()
        }
        binding.textBox.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0. For example, "a" has length 1, so the button
                // is VISIBLE, and after deleting it the length is 0, so the button is GONE.
                val enable = (s?.length ?: 0) > 0
                binding.sendButton.setColorFilter(getColor(ChatColors.send_button))
                binding.sendButton.visibility = if (enable) View.VISIBLE else GONE_VISIBILITY
            }
        })
    }

    /**
     * The click only asks the view model for camera media. Button visibility follows
     * isCameraButtonVisible, and only while the activity is started.
     */
    private fun setupCameraButton() {
        binding.cameraButton.setOnClickListener { activityViewModel.requestMedia(MediaRequestType.Camera) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                activityViewModel.isCameraButtonVisible.collect { binding.cameraButton.isVisible = it }
            }
        }
    }

    /**
     * Same pattern as the camera button, with Library as the request type and its own visibility
     * flow.
     */
    private fun setupLibraryButton() {
        binding.libraryButton.setOnClickListener { activityViewModel.requestMedia(MediaRequestType.Library) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                activityViewModel.isLibraryButtonVisible.collect { binding.libraryButton.isVisible = it }
            }
        }
    }

    /**
     * Opens the input options directly through the view model. The button's visibility is driven
     * by isOpenButtonVisible while the activity is started.
     */
    private fun setupOpenButton() {
        binding.openButton.setOnClickListener { activityViewModel.openInputOptions() }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                activityViewModel.isOpenButtonVisible.collect { binding.openButton.isVisible = it }
            }
        }
    }

    /**
     * isStampEnabled is read once, at creation. When it is false, the button is hidden and gets no
     * listener, so a later change in that value is not reflected. A click tells an attached
     * StampFragment it is shown and sets the panel flag even if no fragment is found.
     */
    private fun setupStickerButton() {
        val isStampsEnabled = activityViewModel.isStampEnabled()
        if (isStampsEnabled) {
            binding.stickerButton.setOnClickListener {
                val stampFragment = supportFragmentManager.findFragmentById(StampIds.stamp_fragment_container) as? StampFragment
                stampFragment?.onShown()
                activityViewModel.setStampPanelShown(true)
            }
            binding.stickerButton.visibility = View.VISIBLE
        } else {
            binding.stickerButton.visibility = View.GONE
        }
    }

    /**
     * The container starts hidden in every case. A StampFragment scoped to this partner is added
     * to it in a transaction only when stamps are enabled.
     */
    private fun setupStampFragment() {
        binding.stampContainer.visibility = View.GONE
        if (!activityViewModel.isStampEnabled()) return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            binding.stampContainer.id,
            StampFragment.newInstance(StampFragmentParentInfo.Chat(partnerId)),
        )
        transaction.commit()
    }

    /**
     * The window is set to draw behind the system bars, and the root view is padded by hand
     * instead.
     */
    private fun setupWindowInsets() {
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // On every insets dispatch, the root's top and bottom padding come from systemBarInsets.
        // While imeVisible is true, the bottom value is replaced by imeBarHeight. The keyboard
        // state is reported to chatMessageViewModel each time, and the insets are returned
        // unchanged so that child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, wi ->
            val imeVisible = wi.isVisible(WindowInsetsCompat.Type.ime())
            val systemBarInsets = wi.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(0, systemBarInsets.top, 0, systemBarInsets.bottom)
            if (imeVisible) {
                val imeBarHeight = wi.getInsets(WindowInsetsCompat.Type.ime()).bottom
                v.setPadding(0, systemBarInsets.top, 0, imeBarHeight)
            }
            chatMessageViewModel.onKeyboardVisibilityChanged(imeVisible)
            wi
        }
    }

    /**
     * Maps every ChatActivityViewModel event to a UI action. Collection runs only while the
     * activity is started, so whether events emitted while it is stopped still arrive depends on
     * how the event flow buffers them.
     */
    private fun observeEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                activityViewModel.event.collect { event ->
                    when (event) {
                        is ChatActivityViewModel.Event.Finish -> closeScreen()
                        is ChatActivityViewModel.Event.SetResult -> setActivityResult(event.resultCode, event.data)
                        is ChatActivityViewModel.Event.ShowVideoCall ->
                            showVideoCallActivity(event.availability, event.isLocalVideoEnabled)
                        is ChatActivityViewModel.Event.ShowVideoDatingConfirm ->
                            showVideoDatingConfirm(event.partner, event.availability)
                        is ChatActivityViewModel.Event.StartAudioCall -> startAudioCall(event.availability, event.recipient)
                        is ChatActivityViewModel.Event.ShowConfirmError -> showConfirmError(event.message)
                        is ChatActivityViewModel.Event.ShowAysError -> showAysError(event.message)
                        is ChatActivityViewModel.Event.ShowSendError -> showSendError(event.message)
                        is ChatActivityViewModel.Event.ShowCallRoomError -> showCallRoomError(event.type)
                        is ChatActivityViewModel.Event.ShowChatPage -> showChatPage()
                        is ChatActivityViewModel.Event.ShowProfilePage -> showProfilePage()
                        is ChatActivityViewModel.Event.ShowVideoDatingManner -> showVideoDatingManner()
                        is ChatActivityViewModel.Event.ShowUserConsent -> showUserConsent(event.consent)
                        is ChatActivityViewModel.Event.ShowOkToDateConfigure -> showOkToDateConfigure()
                        is ChatActivityViewModel.Event.ShowOkToDateTutorial -> showOkToDateTutorial()
                        is ChatActivityViewModel.Event.ShowCallMenu -> showCallMenu()
                        is ChatActivityViewModel.Event.OpenStampPackage -> openStampPackage(event.id)
                        is ChatActivityViewModel.Event.RefreshPage -> refreshPageVisibility()
                        is ChatActivityViewModel.Event.PickMedia -> galleryLauncher.launch(event.request)
                    }
                }
            }
        }
    }

    /**
     * Handles message-screen events. A template confirmation is answered through DecideDialog and
     * onPositive, and edited templates return through editTemplateResultLauncher.
     */
    private fun observeMessageScreenEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                chatMessageViewModel.screenEvent.collect { event ->
                    when (event) {
                        is ChatMessageViewModel.ScreenEvent.SetMessage -> setMessageText(event.text)
                        is ChatMessageViewModel.ScreenEvent.ConfirmUseTemplate -> showConfirmUseTemplateDialog(event.message)
                        is ChatMessageViewModel.ScreenEvent.EditTemplate -> editTemplateResultLauncher.launch(event.intent)
                    }
                }
            }
        }
    }

    /**
     * The message list's chat events (a tapped stamp, a failed send, the OK-to-date reminder…),
     * each handled by handleChatEvent once the activity is resumed.
     */
    private fun observeChatEvents() {
        lifecycleScope.launch {
            chatMessageViewModel.events.filterIsInstance<ChatEvent>().collect { event ->
                whenResumed { handleChatEvent(event, this@LegacyChatActivity) }
            }
        }
    }

    /**
     * The view model's queued chat events (its EventBuffer), shown through the host interfaces: the
     * newest is acted on and then acknowledged, which re-emits the rest. Events with nothing to show
     * here are only acknowledged.
     */
    private fun observeQueuedEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                activityViewModel.eventsFlow.collect { events ->
                    val event = events.lastOrNull() ?: return@collect
                    val host = this@LegacyChatActivity
                    when (event) {
                        is ShowViolationState -> PartnerProfileHost.PartnerDialogs.showUserDialog(host, event.partner)
                        is ShowHideOrBlockActivity -> openPartnerDetail(event.partner)
                        is DraftLoaded -> ChatInputHost.ChatInputs.setDraft(host, event.draft)
                        is ImageSelected -> cropAndSendImage(event.image)
                        NoOpSink2 -> launchImagePicker()
                        is ShowConfirmUseTemplateMessageDialog -> showConfirmUseTemplateDialog(event.template)
                        is ApplyTemplateMessage -> setMessageText(event.template)
                        is ShowExchangeConfirm -> ChatHost.ChatHostDelegates.showNicknameDialog(host, event.nickname, event.stockCount)
                        ShowPremiumOptions -> ChatHost.ChatHostDelegates.openReadMarkCatalog(host)
                        is ShowPurchase -> ChatHost.ChatHostDelegates.showReadMarkDialog(host, event.catalog)
                        is ShowShortfall -> showDecideDialog(event.shortfall)
                        ShowPremiumLp -> openPairsStore()
                        ShowRegularLp -> openActionSheet()
                        ShowProfileCoaching -> ChatPageTransition.ChatPageTransitions.playIntroAnimation(host)
                        is ChatBannerState.WithCampaign -> AppealPaidDialog.newInstance(
                            AppealPaidDialog.AppealPaidType.HasCampaign(event.campaign.endAt, event.campaign.modalBannerImage),
                        ).show(supportFragmentManager, AppealPaidDialog::class.java.name)
                        is ChatBannerState.WithoutCampaign -> AppealPaidDialog.newInstance(
                            AppealPaidDialog.AppealPaidType.NoCampaign(event.topMatchingPartner),
                        ).show(supportFragmentManager, AppealPaidDialog::class.java.name)
                    }
                    activityViewModel.consumeEvent(event)
                }
            }
        }
    }

    /**
     * Dialog results arrive by request key, and each key must match the one the dialog sets. An
     * AYS retry passes true as the second argument, while a send-error retry uses the default. A
     * missing ClientIssuedCode passes null to resendMessage.
     */
    private fun registerFragmentResultListeners() {
        supportFragmentManager.setFragmentResultListener("aysErrorRequestKey", this) { _, bundle ->
            val clientIssuedCode = bundle.getParcelable<ClientIssuedCode>("clientIssuedCodeKey")?.value
            activityViewModel.resendMessage(clientIssuedCode, true)
        }
        supportFragmentManager.setFragmentResultListener("sendErrorRequestKey", this) { _, bundle ->
            val clientIssuedCode = bundle.getParcelable<ClientIssuedCode>("clientIssuedCodeKey")?.value
            activityViewModel.resendMessage(clientIssuedCode)
        }
        supportFragmentManager.setFragmentResultListener(OkToDateTutorialBottomSheetFragment::class.java.name, this) { _, bundle ->
            val isChecked = bundle.getBoolean("ok_to_date_tutorials_bundle_key")
            activityViewModel.onOkToDateTutorialsFinish(isChecked)
        }
        // A null or Unknown call type does nothing. An audio-call error opens the video dating
        // manner dialog, and a video-call error is reported back to the view model.
        supportFragmentManager.setFragmentResultListener(CallRoomErrorDialog::class.java.name, this) { _, bundle ->
            val type = BundleCompat.getSerializable(bundle, "CallTypeKey", CallFeatureType::class.java)
            when (type) {
                null -> Unit
                CallFeatureType.AudioCall -> showVideoDatingManner()
                CallFeatureType.VideoCall -> activityViewModel.onVideoCallErrorConfirmed()
                CallFeatureType.Unknown -> Unit
            }
        }
    }

    /**
     * Reapplies isActivated whenever the status view or isOkToDateEnabled changes. combine waits
     * until both have emitted, so nothing happens before a menu yields a status view.
     */
    private fun observeOkToDateStatus() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                combine(
                    okToDateStatusViewStateFlow.filterNotNull(),
                    activityViewModel.sendEnabled,
                ) { statusView, isEnabled ->
                    statusView.isActivated = isEnabled
                }.collect()
            }
        }
    }

    /**
     * Places the accepted template in the text box with the cursor at its end. It waits for the
     * next layout before calling focusMessageInput, whereas setMessageText calls it at once.
     */
    private fun onAcceptUseTemplate(message: String) {
        binding.textBox.apply {
            setText(message)
            setSelection(message.length)
            requestFocus()
            lifecycleScope.launch {
                awaitLayout()
                focusMessageInput()
            }
        }
    }

    /**
     * The view model gets the first chance at every item. The home item also calls onBack and then
     * still falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (activityViewModel.onOptionsItemSelected(item)) {
            return true
        }
        val id = item.itemId
        if (id == android.R.id.home) activityViewModel.onBack()

        return super.onOptionsItemSelected(item)
    }

    /**
     * Keeps menuState on the menu being prepared, then lets the view model decide the return
     * value.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menuState.value = menu
        return activityViewModel.onPrepareOptionsMenu(menu)
    }

    /**
     * Listener for the popup built in showCallMenu. Unknown ids and a null item return false,
     * leaving the click unhandled.
     */
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        var result = true
        when (menuItem?.itemId) {
            MessageIds.action_audio_call -> {
                this.activityViewModel.onCallClicked(CallFeatureType.AudioCall)
            }

            MessageIds.action_video_call -> {
                this.activityViewModel.onCallClicked(CallFeatureType.VideoCall)
            }

            else -> {
                result = false
            }
        }
        return result
    }

    /**
     * The menu is published before inflation, and the view model does the inflating and picks the
     * return value.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuState.value = menu
        val inflater = menuInflater
        return this.activityViewModel.onCreateOptionsMenu(inflater, menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        this.activityViewModel.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.activityViewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The view model is notified on every back press. While the stamp container is shown, a press
     * only hides the container; once it is gone, normal back handling runs.
     */
    override fun onBackPressed() {
        this.activityViewModel.onBack()
        if (binding.stampContainer.visibility == GONE_VISIBILITY) {
            super.onBackPressed()
        } else {
            binding.stampContainer.visibility = GONE_VISIBILITY
        }
    }

    /**
     * Replaces the text, moves the cursor to the end and focuses the box. For example, "Hi" gives
     * setSelection(2).
     */
    private fun setMessageText(text: String) {
        binding.textBox.apply {
            setText(text)
            setSelection(text.length)
            requestFocus()
        }
        focusMessageInput()
    }

    private fun closeScreen() {
        finish()
    }

    private fun setActivityResult(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
    }

    /**
     * Fetches the partner asynchronously and starts the call screen only when the fetch succeeds;
     * a failure starts nothing.
     */
    private fun showVideoCallActivity(dating: VideoDateAvailability.Available.Dating, isVideoEnabled: Boolean) {
        lifecycleScope.launch {
            partnerRepository.fetchPartnerByCoreUserId(CoreUserType.ID(partnerId))
                .onSuccess { partner ->
                    startActivity(
                        VideoCallActivity.createIntent(
                            this@LegacyChatActivity,
                            CallFeatureRecipient.toRecipient(partner),
                            dating,
                            isVideoEnabled,
                        ),
                    )
                }
        }
    }

    /**
     * Page visibility is refreshed immediately and again from the load callback, once match
     * content for this partner has loaded.
     */
    override fun onResume() {
        super.onResume()
        refreshPageVisibility()
        realMindMatchContentViewModel.load(CoreUserType.ID(partnerId)) {
            refreshPageVisibility()
        }
    }

    /**
     * menuState is cleared first, which resets the status-view flow. The current text box content
     * is saved as a draft before the view model's onDestroy runs.
     */
    override fun onDestroy() {
        menuState.value = null
        binding.messageInputLayout.clearFocus()
        activityViewModel.saveDraftMessage(binding.textBox.text.toString())
        activityViewModel.onDestroy()
        super.onDestroy()
    }

    private fun showVideoDatingConfirm(partner: Partner.DetailPartner, dating: VideoDateAvailability.Available.Dating) {
        VideoDatingConfirmDialog.newInstance(partner, dating).show(supportFragmentManager, VideoDatingConfirmDialog::class.java.name)
    }

    private fun startAudioCall(dating: VideoDateAvailability.Available.Dating, partnerRecipient: CallFeatureRecipient.Partner) {
        startActivity(AudioCallActivity.createIntent(this, partnerRecipient, dating))
    }

    /**
     * Applies a SRC_ATOP color filter in the toolbar content color to the back drawable and passes
     * it to the action bar. If the drawable is not found, null is passed.
     */
    private fun tintNavigationIcon() {
        val drawable = ContextCompat.getDrawable(this, ChatDrawables.ic_back)?.apply {
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(hostActivity, ChatColors.toolbar_content),
                BlendModeCompat.SRC_ATOP,
            )
        }
        supportActionBar?.setHomeAsUpIndicator(drawable)
    }

    /**
     * Finds the toolbar through the view whose content description equals the back description
     * string, then takes that view's parent. If nothing matches, no tint is applied. The cast
     * throws if the parent is not a Toolbar.
     */
    private fun tintOverflowIcon() {
        val homeDescription = getString(ChatStrings.back_content_description)
        val rootView = window.decorView
        val arrayList = ArrayList<View>()
        rootView.findViewsWithText(arrayList, homeDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        if (arrayList.isEmpty()) return
        val toolbar = arrayList[0].parent as Toolbar
        toolbar.overflowIcon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ContextCompat.getColor(hostActivity, ChatColors.toolbar_content),
            BlendModeCompat.SRC_ATOP,
        )
    }

    /**
     * Each dialog below is shown with its class name as the fragment tag and receives the partner
     * id or event data it needs.
     */
    internal fun showAysError(message: String) {
        AysErrorBottomSheetDialog.create(CoreUserType.ID(partnerId), message)
            .show(supportFragmentManager, AysErrorBottomSheetDialog::class.java.name)
    }

    internal fun showSendError(message: String) {
        SendErrorBottomSheetDialog.newInstance(CoreUserType.ID(partnerId), ClientIssuedCode(message))
            .show(supportFragmentManager, SendErrorBottomSheetDialog::class.java.name)
    }

    private fun showCallRoomError(callType: CallFeatureType) {
        CallRoomErrorDialog.newInstance(callType).show(supportFragmentManager, CallRoomErrorDialog::class.java.name)
    }

    private fun showConfirmError(message: String) {
        ConfirmErrorDialog.createWithMessage(message).show(supportFragmentManager, ConfirmErrorDialog::class.java.name)
    }

    /**
     * The page index is the enum ordinal, so the order of ChatViewPagerAdapter.Page must match the
     * adapter's page order.
     */
    private fun showChatPage() {
        binding.viewPager.currentItem = ChatViewPagerAdapter.Page.Chat.ordinal
    }

    internal fun showProfilePage() {
        binding.viewPager.currentItem = ChatViewPagerAdapter.Page.Profile.ordinal
    }

    private fun showConfirmUseTemplateDialog(message: String) {
        val bundle = Bundle()
        // This key must match the one onPositive reads, or requireNotNull there throws.
        bundle.putString("message_template_key", message)
        DecideDialog.newInstance(DecideDialog.Type.ConfirmUseTemplate, bundle)
            .show(supportFragmentManagerForHost, DecideDialog::class.java.name)
    }

    private fun showVideoDatingManner() {
        VideoDatingMannerDialog.newInstance().show(supportFragmentManager, VideoDatingMannerDialog::class.java.name)
    }

    private fun showUserConsent(consent: UserConsent) {
        MessageConsentDialog.create(consent).show(supportFragmentManager, MessageConsentDialog::class.java.name)
    }

    internal fun showOkToDateConfigure() {
        OkToDateConfigureBottomSheetDialog.newInstance(CoreUserType.ID(partnerId))
            .show(supportFragmentManager, OkToDateConfigureBottomSheetDialog::class.java.name)
    }

    internal fun showOkToDateTutorial() {
        OkToDateTutorialBottomSheetFragment.newInstance().show(supportFragmentManager, OkToDateTutorialBottomSheetFragment::class.java.name)
    }

    /**
     * Does nothing if no StampFragment is attached to the container. Otherwise it opens the
     * package, hides the keyboard and marks the stamp panel as shown.
     */
    internal fun openStampPackage(id: StampPackage.ID) {
        val stampFragment =
            supportFragmentManager.findFragmentById(StampIds.stamp_fragment_container) as? StampFragment ?: return
        stampFragment.openPackage(id)
        KeyboardUtils.hideKeyboard(this)
        activityViewModel.setStampPanelShown(true)
    }

    /**
     * The popup is anchored to the call action's view and sends clicks to onMenuItemClick. A
     * MenuPopupHelper is built over the PopupMenu's MenuBuilder so that icons are forced visible
     * at END gravity.
     */
    private fun showCallMenu() {
        val anchor = findViewById<View>(MessageIds.action_call)!!
        val popupMenu = PopupMenu(this, anchor, Gravity.END)
        popupMenu.setOnMenuItemClickListener(this)
        popupMenu.inflate(ChatMenus.call_menu)
        val menuBuilder = popupMenu.menu as MenuBuilder
        val popupHelper = MenuPopupHelper(this, menuBuilder, anchor)
        popupHelper.setForceShowIcon(true)
        popupHelper.setGravity(Gravity.END)
        popupHelper.show()
    }

    /**
     * Every call builds a new title TextView showing the nickname. Presence changes invalidate the
     * options menu, which runs onPrepareOptionsMenu again.
     */
    internal fun updateActionBar(partner: Partner) {
        supportActionBar?.let { actionBar ->
            val titleView = TextView(this)
            titleView.text = partner.nickname
            titleView.setTextColor(ContextCompat.getColor(this, ChatColors.toolbar_content))
            actionBar.setCustomView(titleView)
        }
        presenceJob?.cancel()
        presenceJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                activityViewModel.partnerPresence(partner).collect { invalidateOptionsMenu() }
            }
        }
    }
}
