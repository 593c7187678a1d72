/*
 * Hosts the app's top screen: a bottom navigation bar over a navigation host, with overlays for
 * the login bonus, a minimized group talk bar and several dialogs. Each launch request, whether
 * read from intent extras in onCreate or onNewIntent, goes into a replay-one shared flow. That
 * flow is combined with the view model's rest mode flag to choose the navigation graph and report
 * the tab and action back to TopViewModel. Bottom bar taps are routed to TopViewModel rather than
 * straight to navigation. Most view model streams are collected only while the activity is
 * STARTED, and they drive badges, dialogs, notifications and other activities.
 */
package jp.garrator.android.pairs.top.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ui.setupWithNavController
import javax.inject.Inject
import jp.garrator.android.pairs.campaign.beginnerpackage.ui.BeginnerPackageDialog
import jp.garrator.android.pairs.campaign.presentation.firstjack.FirstJackEvent
import jp.garrator.android.pairs.campaign.presentation.firstjack.FirstJackViewModel
import jp.garrator.android.pairs.core.main.data.notification.LocalNotificationPayload
import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.navigation.Action
import jp.garrator.android.pairs.core.main.navigation.TopAction
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.group_talk.minimized.presentation.GroupTalkMinimize
import jp.garrator.android.pairs.group_talk.minimized.presentation.GroupTalkMinimizedViewModel
import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingActivity
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity
import jp.garrator.android.pairs.home.ui.HomeViewModel
import jp.garrator.android.pairs.message.presentation.top.ui.MessageViewModel
import jp.garrator.android.pairs.popup.presentation.loginbonus.LoginBonusViewModel
import jp.garrator.android.pairs.setting.ui.RequestPermissionViewModel
import jp.garrator.android.pairs.shotdate.ui.entrance.ShotDateEntranceViewModel
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.ActivityTopBinding
import unnamed.AppRouter
import unnamed.AppTheme
import unnamed.ConfirmDialogFragment
import unnamed.DefaultEmpty
import unnamed.ListItemType
import unnamed.LocalNotificationScheduler
import unnamed.R
import unnamed.ShowLoginBonusAction
import unnamed.PushNotificationPermissionDialog
import unnamed.TabBadge
import unnamed.TopLevelScreen
import unnamed.ViewModelFactory
import unnamed.AppThemeColors
import unnamed.applySystemBarInsets
import unnamed.findNavController
import unnamed.fromItemId
import unnamed.graphOrNull
import unnamed.hideView
import unnamed.menuItemId
import unnamed.setSystemBarStyle
import unnamed.showView
import unnamed.toEventAttributeContent

class TopActivity : BaseActivity(), TopLevelScreen {
  override fun isRootScreen(): Boolean {
    return true
  }
  
  /**
   * Inflated on first access, which is setContentView in onCreate; NONE skips locking because the
   * binding is only touched from main thread callbacks.
   */
  private val binding: ActivityTopBinding by lazy(mode = LazyThreadSafetyMode.NONE) {
    ActivityTopBinding.inflate(layoutInflater)
  }
  
  /**
   * Looked up from the binding's nav host, so it must not be read before setContentView has
   * attached the layout.
   */
  internal val navController by lazy(mode = LazyThreadSafetyMode.NONE) {
    findNavController(binding.navHostFragment)
  }
  
  /**
   * Caches badge views per tab so a badge is attached at most once per tab; attach failures are
   * not stored and are retried on the next badge emission.
   */
  private val tabBadges = mutableMapOf<TopTab, TabBadge>()
  
  internal val topViewModel: TopViewModel by viewModels { topViewModelFactory }
  
  private val homeViewModel: HomeViewModel by viewModels { homeViewModelFactory }
  
  private val shotDateEntranceViewModel: ShotDateEntranceViewModel by viewModels {
    shotDateEntranceViewModelFactory
  }
  
  private val loginBonusViewModel: LoginBonusViewModel by viewModels {
    loginBonusViewModelFactory
  }
  
  private val permissionViewModel: RequestPermissionViewModel by viewModels {
    permissionViewModelFactory
  }
  
  private val groupTalkMinimizedViewModel: GroupTalkMinimizedViewModel by viewModels {
    groupTalkMinimizedViewModelFactory
  }
  
  private val badgesViewModel: BadgesViewModel by viewModels { badgesViewModelFactory }
  
  private val firstJackViewModel: FirstJackViewModel by viewModels { firstJackViewModelFactory }
  
  /**
   * Built with ViewModelProvider and the injected factory; the injected fields must be set before
   * this is first read.
   */
  private val messageViewModel: MessageViewModel by lazy {
    ViewModelProvider(this, messageViewModelFactory)[MessageViewModel::class.java]
  }
  
  /**
   * The request that has not yet been applied by the navigation collector. It is cleared after
   * each use, so a later emission caused only by a rest mode change resolves with null instead of
   * repeating the action.
   */
  private var launchRequest: TopActivityArgs? = null
  
  /**
   * Replay of one lets collectors that subscribe after tryEmit still get the latest request, such
   * as the combine in setupNavigation. DROP_OLDEST means tryEmit never fails and the newest
   * request replaces an unconsumed one.
   */
  private val launchRequests = MutableSharedFlow<TopActivityArgs>(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  
  @Inject
  lateinit var topViewModelFactory: ViewModelFactory<TopViewModel>
  
  @Inject
  lateinit var homeViewModelFactory: ViewModelFactory<HomeViewModel>
  
  @Inject
  lateinit var shotDateEntranceViewModelFactory: ViewModelFactory<ShotDateEntranceViewModel>
  
  @Inject
  lateinit var loginBonusViewModelFactory: ViewModelFactory<LoginBonusViewModel>
  
  @Inject
  lateinit var permissionViewModelFactory: ViewModelFactory<RequestPermissionViewModel>
  
  @Inject
  lateinit var groupTalkMinimizedViewModelFactory: ViewModelFactory<GroupTalkMinimizedViewModel>
  
  @Inject
  lateinit var badgesViewModelFactory: ViewModelFactory<BadgesViewModel>
  
  @Inject
  lateinit var firstJackViewModelFactory: ViewModelFactory<FirstJackViewModel>
  
  @Inject
  lateinit var messageViewModelFactory: MessageViewModel.Factory
  
  @Inject
  lateinit var appRouter: AppRouter
  
  @Inject
  lateinit var localNotificationHandler: LocalNotificationScheduler
  
  override fun onCreate(savedInstanceState: Bundle?) {
    setSystemBarStyle()
    super.onCreate(savedInstanceState)
    applySystemBarInsets()
    setContentView(binding.root)
    // If there are no extras, or they hold no request (no tab, as a navigation action's extras),
    // the screen opens on the Home tab with no action.
    val requested =
      intent.extras?.takeIf { it.containsKey("tab") }?.let { TopActivityArgs.fromBundle(it) }
        ?: TopActivityArgs(TopTab.Home, null)
    // Must run before the other setup steps so the initial request is in the replay cache for
    // setupRestModeDialog and the graph is set before the bottom bar binds to navController.
    setupNavigation(initialRequest = requested)
    setupBottomNavigationView()
    setupGroupTalkMinimized()
    setupRestModeDialog()
    // The appeal campaign is requested only on first creation and only when the launch action is
    // not OpenFreeTrialCampaign; onNewIntent never requests it.
    if (requested.action !is TopAction.OpenFreeTrialCampaign) {
      firstJackViewModel.start()
    }
    observeUiAction()
    observeEvents()
    // Registers the login bonus view model for this activity's lifecycle callbacks.
    lifecycle.addObserver(loginBonusViewModel)
    // Results are keyed by the dialog's class name and delivered only while this activity is at
    // least STARTED; a missing flag reads as false, so no dialog is shown.
    supportFragmentManager.setFragmentResultListener(
      BeginnerPackageDialog::class.java.name,
      this,
    ) { _, result ->
      if (result.getBoolean("hasPurchasedKey", false)) {
        val dialog = ConfirmDialogFragment.newInstance(ConfirmDialogType.BeginnerPackagePurchaseCompleted)
        dialog.show(supportFragmentManager, dialog.javaClass.name)
      }
    }
  }
  
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Only intents whose extras parse into a request replace the activity's intent; others are
    // ignored. launchRequest is set before tryEmit so the collector, when it runs, reads this
    // request and not a stale one.
    intent.extras?.takeIf { it.containsKey("tab") }?.let { TopActivityArgs.fromBundle(it) }?.let {
      setIntent(intent)
      launchRequest = it
      launchRequests.tryEmit(it)
    }
  }
  
  override fun onResume() {
    super.onResume()
    topViewModel.applyContext(this)
  }
  
  override fun onStart() {
    super.onStart()
    topViewModel.load()
    shotDateEntranceViewModel.updateState()
  }
  
  /**
   * Each repeatOnLifecycle block cancels its collection when the activity stops and starts a new
   * one on the next start. The FirstJack events instead use launchIn, so they are collected until
   * the scope ends, including while stopped.
   */
  private fun observeEvents() {
    lifecycleScope.launch(EmptyCoroutineContext) {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // The requested tab is navigated to through the router, then handled and cleared.
        topViewModel.navigation.collect { handleTabNavigation(this@TopActivity, it) }
      }
    }
    lifecycleScope.launch(EmptyCoroutineContext) {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each emission maps tabs to states; a tab with no state has its badge hidden.
        badgesViewModel.badges.collect { badges ->
          TopTab.entries.forEach { tab -> updateTabBadge(tab, badges.badgesByTab[tab]) }
        }
      }
    }
    lifecycleScope.launch(EmptyCoroutineContext) {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A bonus is shown; with none to show the login bonus is finished at once.
        loginBonusViewModel.events.collect {
          when (it) {
            DefaultEmpty -> onFinishRequested()
            is ShowLoginBonusAction -> setupLoginBonusItem(it.itemType)
          }
        }
      }
    }
    lifecycleScope.launch(EmptyCoroutineContext) {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        permissionViewModel.eventFlow.collect {
          showSimpleDialog()
        }
      }
    }
    lifecycleScope.launch(EmptyCoroutineContext) {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        shotDateEntranceViewModel.recoveryEvents.collect {
          scheduleShotDateRecovery()
        }
      }
    }
    firstJackViewModel.events
      .onEach {
        when (it) {
          is FirstJackEvent.ShowAppealCampaignDialog ->
            showAppealCampaignDialog(it.campaign)
        }
      }
      .launchIn(lifecycleScope)
  }
  
  private fun observeUiAction() {
    // The top view model's events (the joined free-trial campaign's page) open their screens.
    lifecycleScope.launch { observeUiActions(this@TopActivity, Lifecycle.State.STARTED) }
    lifecycleScope.launch(EmptyCoroutineContext) {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // An ongoing room opens the ongoing screen; any other room opens the waiting screen with
        // the executor flag.
        groupTalkMinimizedViewModel.uiAction.collect { action ->
          if (action.isOngoing) {
            startGroupTalkOngoing(action.state)
          } else {
            startGroupTalkWaiting(action.state, action.isExecutor)
          }
        }
      }
    }
  }
  
  /**
   * Only the Message tab reacts; the other tabs are listed so the when stays exhaustive.
   */
  internal fun handleTab(tab: TopTab) {
    when (tab) {
      TopTab.Message -> messageViewModel.onScreenResumed()
      TopTab.Home -> Unit
      TopTab.Incoming -> Unit
      TopTab.Other -> Unit
    }
  }
  
  private fun setupBottomNavigationView() {
    val bottomNav = binding.bottomNavigationView.also {
      it.setupWithNavController(navController)
    }
    // This listener replaces the one installed by setupWithNavController, so taps update
    // TopViewModel instead of navigating directly (its navigation collector navigates through the
    // router); the destination listener from that call still keeps the checked item in sync.
    bottomNav.setOnItemSelectedListener {
      // Returning true for unknown ids, or for tabs without event content, still marks the item as
      // selected.
      val tab = TopTab.fromItemId(it.itemId) ?: return@setOnItemSelectedListener true
      topViewModel.navigateTo(tab)
      val content = tab.toEventAttributeContent() ?: return@setOnItemSelectedListener true
      // sendTabEvent suspends, so it is launched to let the listener return at once.
      lifecycleScope.launch {
        topViewModel.sendTabEvent(content)
      }
      true
    }
    
    bottomNav.setOnItemReselectedListener {
      // An unknown rest mode (null) counts as false; Home is scrolled to top on reselect only when
      // rest mode is not true.
      val hideBadge = topViewModel.restModeState.value ?: false
      if (it.itemId == R.id.navigation_home && !hideBadge) {
        homeViewModel.commitPageIndex()
      }
    }
  }
  
  private fun setupGroupTalkMinimized() {
    binding.groupTalkMinimizedView.setContent {
      val uiState by groupTalkMinimizedViewModel.uiState.collectAsState()
      // Idle draws nothing; a RoomState draws the bar, and a click hands that same captured state
      // back to the view model.
      when (val currentRoomState = uiState.minimizedState) {
        is GroupTalkMinimizedState.Idle -> {}
        is GroupTalkMinimizedState.RoomState -> {
          AppTheme(AppThemeColors()) {
            GroupTalkMinimize(
              state = currentRoomState,
              onClick = { groupTalkMinimizedViewModel.onClick(currentRoomState) },
            )
          }
        }
      }
    }
  }
  
  private fun setupNavigation(initialRequest: TopActivityArgs) {
    // Stored and emitted before the collector starts, so the first combined value carries this
    // request.
    launchRequest = initialRequest
    launchRequests.tryEmit(initialRequest)
    createNavigationInfoFlow()
      .onEach { navigationInfo ->
        val (topTab, topActionValue) =
          resolveTab(
            navController,
            navigationInfo,
            launchRequest,
          )
        val (navGraph, navGraphArgs) = resolveStart(navController, navigationInfo)
        // setGraph resets the back stack to the graph's start destination, so it runs only when
        // the resolved graph differs; for example, a rest mode change can switch graphs, while a
        // new request on the same graph only reports the tab and action.
        if (navController.graphOrNull() != navGraph) {
          navController.setGraph(navGraph, navGraphArgs)
        }
        topViewModel.navigateTo(topTab, topActionValue)
        launchRequest = null
      }
      .launchIn(lifecycleScope)
  }
  
  private fun setupRestModeDialog() {
    // Collected for the whole scope from the replayed flow, so a request passed in the opening
    // intent also triggers the dialog.
    launchRequests
      .filter { it.action is TopAction.ShowRestModeDialog }
      .onEach {
        supportFragmentManager.let { fragmentManager ->
          val tag = appRouter.restModeDialogTag()
          val isDialogVisible = (fragmentManager.findFragmentByTag(tag) as? DialogFragment)?.isResumed
          // A new dialog is shown when no fragment has the tag or the found one is not resumed
          // (null and false both pass).
          if (isDialogVisible != true) {
            appRouter.createRestModeDialog().show(fragmentManager, tag)
          }
        }
      }
      .launchIn(lifecycleScope)
  }
  
  private fun showAppealCampaignDialog(campaign: Campaign) {
    lifecycleScope.launchWhenResumed {
      appRouter.createCampaignFragment(campaign).show(supportFragmentManager, null)
    }
  }
  
  private fun setupLoginBonusItem(items: ListItemType) {
    binding.loginBonusView.apply {
      setLoginBonusItem(items)
      // The banner shows, waits and dismisses itself, and then the login bonus is finished.
      playShowAnimation {
        onFinishRequested()
      }
    }
  }

  /**
   * The login bonus is over (shown and dismissed, or nothing to show): its banner is hidden, and the server's
   * popups, which wait on the login bonus's check, may show.
   */
  private fun onFinishRequested() {
    binding.loginBonusView.hideView()
    lifecycleScope.launch { resourceProvider.markLoginBonusChecked() }
  }
  
  private fun showSimpleDialog() {
    PushNotificationPermissionDialog
      .newInstance()
      .show(supportFragmentManager, PushNotificationPermissionDialog::class.java.name)
  }
  
  private fun scheduleShotDateRecovery() {
    // 8 is the id of the shot date recovery notification
    localNotificationHandler.cancel(8)
    localNotificationHandler.schedule(8, LocalNotificationPayload.ShotDateRecovery)
  }
  
  private fun startGroupTalkOngoing(state: GroupTalkMinimizedState.RoomState) {
    startActivity(
      GroupTalkOngoingActivity.createIntent(
        context = this@TopActivity,
        roomId = state.roomId,
        source = GroupTalkLaunchSource.Notification(isRecovered = state.isRecovered),
      ),
    )
  }
  
  private fun startGroupTalkWaiting(state: GroupTalkMinimizedState.RoomState, isExecutor: Boolean) {
    startActivity(
      GroupTalkWaitingActivity.createIntent(
        context = this@TopActivity,
        roomId = state.roomId,
        isMeHost = isExecutor,
      ),
    )
  }
  
  private fun updateTabBadge(tab: TopTab, badgeState: TopState?) {
    val menuItemId = tab.menuItemId()
    // A null state, or a tab with no menu item, hides an existing badge and never creates one.
    if (badgeState == null || menuItemId == null) {
      tabBadges[tab]?.let { it.hideView() }
    } else {
      (tabBadges[tab]
        ?: runCatching {
          TopBottomNavigationView.addBadgeView(
            binding.bottomNavigationView,
            menuItemId,
          )
        }.getOrNull()?.also {
          tabBadges[tab] = it
        })
        ?.also { it.showView() }
        ?.also {
          // For example, NumberState with count 3 calls setCount(3, false), SimpleState calls
          // setCount(0, true), and NewState calls setNew(true).
          when (badgeState) {
            is TopState.NewState -> it.setNew(true)
            is TopState.NumberState -> it.setCount(badgeState.number, false)
            is TopState.SimpleState -> it.setCount(0, true)
          }
        }
    }
  }
  
  private fun createNavigationInfoFlow(): Flow<TopArgs> {
    // Null values are dropped, so navigation waits until rest mode is known. onStart emits the
    // current value at once, before flowWithLifecycle waits for STARTED, so the first graph can be
    // chosen during onCreate; distinctUntilChanged then drops the repeat of that value.
    val restModeFlow = topViewModel.restModeState
      .filterNotNull()
      .flowWithLifecycle(lifecycle)
      .onStart {
        topViewModel.restModeState.value?.let { emit(it) }
      }
      .distinctUntilChanged()
    // combine emits only after both flows have a value, then emits again on each new request or
    // rest mode change, pairing each with the latest of the other.
    return combine(launchRequests, restModeFlow) { request, isRestMode ->
      TopArgs(request, isRestMode)
    }
  }
  
  companion object {
    /**
     * Builds an intent whose extras are read back by TopActivityArgs.fromBundle in onCreate or
     * onNewIntent.
     */
    fun createIntent(
      context: Context,
      tab: TopTab,
      action: Action?,
    ): Intent {
      return Intent(context, TopActivity::class.java)
        .apply {
          putExtras(TopActivityArgs(tab, action).toBundle())
        }
    }
  }
}
