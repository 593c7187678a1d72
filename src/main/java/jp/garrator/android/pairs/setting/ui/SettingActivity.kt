/*
 * Shows the settings screen as a sectioned list rebuilt from the view model's loaded state, and
 * turns taps on its rows into analytics events, screen launches, web pages or dialogs. The view
 * model feeds two streams: a view state that sets the loading view and, once loaded, rebuilds the
 * whole item list, and one-off effects such as toasts, external intents, progress changes and
 * logout completion. Every row receives the same click lambda together with the current user, and
 * that lambda routes the tap. Dialog confirmations come back through onPositive, and screens
 * started for a result report back to the view model through onActivityResult by request code.
 */
package jp.garrator.android.pairs.setting.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.setting.ui.SettingViewModel.Effect
import jp.garrator.android.pairs.setting.ui.SettingViewModel.ViewState
import jp.garrator.android.pairs.setting.ui.accessibility.AccessibilitySettingsActivity
import jp.garrator.android.pairs.setting.ui.datasharing.DataSharingSettingActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AnalyticsUseCase
import unnamed.AppDispatcher
import unnamed.AppEvent
import unnamed.AppEventBus
import unnamed.BuildConfigProvider
import unnamed.ConfirmDialogFragment
import unnamed.Environment
import unnamed.ConsentHandler
import unnamed.GroupAdapter
import unnamed.GroupieViewHolder
import unnamed.ListScreenBinding2
import unnamed.Logger
import unnamed.NetworkStatus
import unnamed.ScreenIntentRouter
import unnamed.SessionEvent
import unnamed.SettingItem
import unnamed.StringResources
import unnamed.TitleProvider
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider

/**
 * Implements the dialog's positive callback so that confirmations from the logout and premium
 * dialogs it shows are delivered back to this activity.
 */
class SettingActivity : BaseActivity(), DecideDialog.PositiveListener {
    /**
     * Inflated on first access, which is setContentView in onCreate; every later access reuses the
     * same view tree.
     */
    private val binding: ListScreenBinding2 by lazy {
        ListScreenBinding2.inflate(layoutInflater)
    }

    /**
     * The factory lambda runs on the first read of viewModel, so the injected factory field must
     * already be set by then; the first read is in observeNotification, after super.onCreate.
     */
    private val viewModel: SettingViewModel by viewModels { factory }

    @Inject
    lateinit var factory: ViewModelFactory<SettingViewModel>

    @Inject
    lateinit var environment: Environment

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    @Inject
    lateinit var buildConfigProvider: BuildConfigProvider

    @Inject
    lateinit var sdkConsentHandler: ConsentHandler

    @Inject
    lateinit var analyticsService: AnalyticsUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate; the inset listeners set up below then
        // keep the toolbar and list clear of the system bars.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Effects are collected first, and this is also where the view model is created through
        // the factory.
        observeNotification()
        setupList()
        setupToolbar()
        setupListInsets()
    }

    private fun setupList() {
        val adapter = GroupAdapter<GroupieViewHolder>()
        binding.recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        binding.recyclerView.adapter = adapter

        // For every view state, the loading view's visibility comes from the state itself; a
        // Loaded state then rebuilds the complete list from scratch instead of patching the
        // previous one.
        viewModel.uiState.observe(this) { state ->
            binding.loadingView.visibility = state.code

            when (state) {
                // Nothing is submitted for the initial state, so the list stays empty and only the
                // loading visibility changes.
                ViewState.Initial -> Unit
                is ViewState.Loaded -> {
                    val me = state.me
                    val items = mutableListOf<SettingItem<*>>()

                    // アカウント設定
                    items.add(SettingItem.SectionHeader(SettingSectionType.SettingAccountSetting))
                    // Only this section is filtered: getVisibleTypes uses the user and the feature
                    // flags to decide which rows appear, and each row also gets a value from
                    // viewModel.isVisible based on switchStatus, which the other sections do not
                    // pass.
                    items.addAll(
                        SettingAccountSettingType
                            .getVisibleTypes(
                                me,
                                state.isPrivateModeAvailable,
                                state.isDataSharingEnabled,
                                state.isOfflineModeEnabled,
                                state.canShowPaidCancellation,
                                state.isRestModeEnabled,
                            )
                            .map {
                                SettingItem.ItemWithCallback(it, me,
                                    itemClickListener,
                                    viewModel.isEnabledFor(it, state.isNotificationEnabled))
                            }
                    )

                    // 非表示・ブロック設定
                    items.add(SettingItem.SectionHeader(SettingSectionType.SettingHideAndBlock))
                    // Hide/block rows are always listed in full, with no per-user filtering.
                    items.addAll(SettingHideAndBlockType.getAll().map {
                        SettingItem.ItemWithCallback(it, me, itemClickListener)
                    })

                    // デバイス設定
                    items.add(SettingItem.SectionHeader(SettingSectionType.SettingDevice))
                    // Device rows are likewise listed in full.
                    items.addAll(SettingDeviceType.getAll().map {
                        SettingItem.ItemWithCallback(it, me, itemClickListener)
                    })

                    // about Pairs
                    items.add(SettingItem.SectionHeader(SettingSectionType.SettingAboutPairs))
                    // The rows in this section depend on the injected environment.
                    items.addAll(SettingAboutPairsType.getTypesForRegion(environment).map {
                        SettingItem.ItemWithCallback(it, me, itemClickListener)
                    })

                    // その他
                    items.add(SettingItem.Spacer)

                    // This section has no header; spacers set it apart, and every entry of
                    // SettingOtherType becomes a row.
                    items.addAll(SettingOtherType.entries.map { type ->
                        SettingItem.ItemWithCallback(type, me, onItemClicked = itemClickListener)
                    })
                    items.add(SettingItem.Spacer)
                    // The version row always comes last and shows the version name and code from
                    // the build config provider.
                    items.add(
                        SettingItem.Version(
                            buildConfigProvider.versionName,
                            buildConfigProvider.versionCode,
                        )
                    )
                    // toList hands the adapter a separate read-only list, so later changes to
                    // items cannot reach it.
                    adapter.update(items.toList())
                }
            }
        }
    }

    private fun setupListInsets() {
        // Adds the left, right and bottom insets of the system bars and cutout to the list's
        // existing padding, so the last rows can scroll clear of the navigation bar; the top is
        // left to the toolbar's margin.
        val paddingLeft = binding.recyclerView.paddingLeft
        val paddingRight = binding.recyclerView.paddingRight
        val paddingBottom = binding.recyclerView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            view.setPadding(
                paddingLeft + insets.left,
                view.paddingTop,
                paddingRight + insets.right,
                paddingBottom + insets.bottom
            )
            // We also consume the insets to prevent further propagation
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun setupToolbar() {
        // Up navigation is shown in the action bar; the title comes from the string resources.
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(StringResources.setting_title)
        }

        // Gives the toolbar a top margin equal to the top inset of the status bar and cutout. The
        // cast requires the toolbar's parent to supply MarginLayoutParams.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.topMargin = insets.top
            view.layoutParams = marginLayoutParams
            // We also consume the insets to prevent further propagation
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun observeNotification() {
        // Effects are collected in the activity's lifecycle scope, so collection ends when that
        // scope is cancelled. Each effect maps to exactly one UI action.
        viewModel.notifications
            .onEach { effect ->
                when (effect) {
                    is Effect.StartExternalApp -> startIntentSafely(effect.intent)
                    is Effect.ShowUserIdToast -> showUserIdToast(effect.userId)
                    is Effect.ShowCopyCompletedToast -> showCopiedToast(effect.userRandID)
                    is Effect.ShowLogoutCompletedAndFinish -> exitApp()
                    is Effect.ShowProgress -> showProgress()
                    is Effect.HideProgress -> hideProgress()
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Shares the loading view with the view state, so whichever of the two updates it last decides
     * whether it is visible.
     */
    private fun showProgress() {
        binding.loadingView.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.loadingView.visibility = View.GONE
    }

    /**
     * Shows the copied text followed by a fixed confirmation line.
     */
    private fun showCopiedToast(text: String) {
        Toast.makeText(this, "${text}\nコピーしました。", Toast.LENGTH_LONG).show()
    }

    /**
     * Reports the signed-out session (the app then opens its launcher afresh), resets the
     * session's listeners, then finishes, so that back navigation cannot return to settings.
     */
    private fun exitApp() {
        AppEventBus.post(AppEvent.SessionDeactivated)
        AppDispatcher.dispatch(SessionEvent.Reset)
        finish()
    }

    override fun onResume() {
        super.onResume()

        // Runs every time the screen comes to the foreground, including on return from any screen
        // launched from here (the system's notification settings among them): the notification
        // row's indicator follows the system setting.
        viewModel.refreshNotificationEnabled()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // All three request codes get the same handling (the user and the services are loaded
        // again), and resultCode and data are ignored; any other code falls through and does nothing.
        when (requestCode) {
            ACTIVITY_REQUEST_CODE_STATUS -> viewModel.refresh()
            ACTIVITY_REQUEST_CODE_PREMIUM -> viewModel.refresh()
            PRIVATE_MODE -> viewModel.refresh()
        }
    }

    private fun showLogoutDialog() {
        DecideDialog.create(DecideDialog.Type.Logout)
            .show(supportFragmentManager, DecideDialog::class.java.name)
    }

    /**
     * Men get a DecideDialog whose confirmation arrives in onPositive as PremiumLimitedFeature,
     * women get a fragment from the router, and a user who is neither gets no dialog.
     */
    private fun showPremiumDialog(me: Me) {
        if (me.isMale) {
            DecideDialog.create(
                DecideDialog.Type.PremiumLimitedFeature,
                EventParameter.PopupShowEventParameter.SettingOfflineStatusDialogPremiumEntrance(),
                EventParameter.TapEventParameter.OfflineStatusSettingDialogPremiumEntrance())
                .show(supportFragmentManager, DecideDialog::class.java.name)

        } else if (me.isFemale) {
            appRouter.createFragment(PageViewLogSourceKey.SETTING)
                .show(supportFragmentManager, appRouter.tag)
        }
    }

    private fun showUserIdToast(userId: Long) {
        Toast.makeText(this, "UserId : $userId", Toast.LENGTH_LONG).show()
    }

    /**
     * If no activity can handle the intent, the ActivityNotFoundException is passed to
     * ToastPresenter.log instead of crashing the screen.
     */
    private fun startIntentSafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.log(e)
        }
    }

    /**
     * The title resource is resolved to text here and passed to the router along with the URL.
     */
    private fun startWebPage(@StringRes titleRes: Int, url: String) {
        startActivity(
            appRouter.getWebViewActivityForUrl(this, getString(titleRes), url)
        )
    }

    override fun onPositive(textPattern: DecideDialog.Type, bundle: Bundle?) {
        when (textPattern) {
            DecideDialog.Type.PremiumLimitedFeature -> {
                // The analytics event is logged before the premium screen opens.
                analyticsService.onEvent(
                    Event.Action2.SettingsEvent.OfflineModeConfirmPremium)

                // Started for a result with the premium request code (610), so onActivityResult
                // calls onActivityResultHandled when that screen returns.
                startActivityForResult(
                    appRouter.createFlaggedIntent(
                        this,
                        PageViewLogSourceKey.SETTING,
                        true),
                    ACTIVITY_REQUEST_CODE_PREMIUM)
            }
            // Logout runs only after the user confirms; when the view model reports completion
            // with ShowLogoutCompletedAndFinish, exitApp runs.
            DecideDialog.Type.Logout -> viewModel.logout()
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * A property initializer runs during construction, before onCreate, so this lambda already
     * exists when setupList passes it to the rows. The label lets the private-mode branch return
     * early. The when has no else branch, so an entry it does not list does nothing when tapped.
     */
    private val itemClickListener: (TitleProvider, Me) -> Unit = itemClickListener@{ item, me ->
        when (item) {
            // The about entries open their localized URLs in the app's web view screen, with a
            // matching title.
            SettingAboutPairsType.SettingCorporateProfile -> startWebPage(StringResources.setting_corporate_profile, webViewUrlProvider.aboutUrl())
            SettingAboutPairsType.SettingFundSettlement -> startWebPage(StringResources.setting_fund_settlement, webViewUrlProvider.fundSettlement())
            SettingAboutPairsType.SettingCommunityGuideline -> startWebPage(StringResources.setting_community_guideline, webViewUrlProvider.communityGuideline())
            SettingAccountSettingType.SettingPointLog -> {
                analyticsService.onEvent(Event.Action2.SettingsEvent.PointsHistory)

                startWebPage(StringResources.setting_point_log, webViewUrlProvider.pointLog)
            }
            SettingAboutPairsType.SettingAgreement -> startWebPage(StringResources.setting_agreement, webViewUrlProvider.termsOfService())
            SettingAboutPairsType.SettingPrivacyPolicy -> startWebPage(StringResources.setting_privacy_policy, webViewUrlProvider.privacyPolicy())
            SettingAboutPairsType.SettingCookiePolicy -> startWebPage(StringResources.setting_cookie_policy, webViewUrlProvider.cookie())
            SettingAboutPairsType.SettingDisplayLegal1 -> startWebPage(StringResources.setting_display_legal, webViewUrlProvider.deal())
            SettingAboutPairsType.SettingLicenseTitle -> startActivity(appRouter.buildLicenseIntent(this))
            SettingAccountSettingType.SettingNotification -> {
                analyticsService.onEvent(Event.Action2.SettingsEvent.Notifications)
                startActivity(appRouter.buildNotificationIntent(this))
            }
            SettingAccountSettingType.SettingVisit -> {
                analyticsService.onEvent(Event.Action2.SettingsEvent.Visitors)
                startActivity(appRouter.buildVisitIntent(this))
            }
            SettingAccountSettingType.SettingProfileViewingOrder -> {
                analyticsService.onEvent(Event.Action2.SettingsEvent.ProfileOrder)
                startActivity(appRouter.buildProfileViewingOrderSettingIntent(this))
            }
            SettingAccountSettingType.SettingOffline -> {
                // Offline mode opens if the user has premium status or the offline-mode benefit;
                // otherwise the premium dialog is shown.
                if (me.premiumStatus
                    || me.hasBenefit(MeType.Benefit.CAN_USE_OFFLINE_MODE)) {

                    analyticsService.onEvent(
                        Event.Action2.SettingsEvent.OfflineMode)
                    startWebPage(StringResources.setting_offline, webViewUrlProvider.offlineModeSetting())

                } else {
                    showPremiumDialog(me)
                }
            }
            SettingAccountSettingType.SettingPrivateMode -> {
                analyticsService.onEvent(
                    Event.Action2.SettingsEvent.PrivateMode)
                // Connectivity is checked before anything else happens. When offline, only the
                // connection-error dialog is shown and the tap ends here.
                val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager

                if (!NetworkStatus.isConnected(connectivityManager.activeNetworkInfo)) {
                    ConfirmDialogFragment.newInstance(ConfirmDialogType.ConnectionErrorInSettlement)
                        .show(supportFragmentManager, ConfirmDialogFragment::class.java.name)
                    return@itemClickListener
                }

                // If private mode is already on, its settings screen opens. Otherwise the detail
                // screen is started for a result under PRIVATE_MODE, so that the view model is
                // told when the user returns.
                if (me.privateModeStatus) {
                    startActivity(appRouter.buildPrivateModeSettingIntent(this))
                } else {
                    startActivityForResult(
                        appRouter.createDetailIntent(
                            applicationContext,
                            PageViewLogSourceKey.SETTING),
                        PRIVATE_MODE)
                }
            }
            SettingAccountSettingType.SettingRestMode -> startActivity(appRouter.buildRestModeIntent(this))
            SettingAccountSettingType.SettingCancelPaidOption -> startWebPage(StringResources.setting_cancel_paid_option, webViewUrlProvider.membershipStatus())
            SettingAccountSettingType.EditMessageTemplate -> {
                analyticsService.onEvent(Event.Action2.SettingsEvent.MessageTemplate)

                startActivity(
                    appRouter.buildEditMessageTemplateIntent(this))}
            SettingHideAndBlockType.SettingHideUser -> {
                analyticsService.onEvent(Event.Action2.SettingsEvent.HiddenPartners)

                startWebPage(StringResources.setting_hide_user, webViewUrlProvider.hide)}
            SettingHideAndBlockType.SettingHideMessage -> {
                analyticsService.onEvent(Event.Action2.SettingsEvent.HiddenChatPartners)

                startActivity(appRouter.buildHiddenMessageIntent(this))}
            SettingHideAndBlockType.SettingBlockUser -> {
                analyticsService.onEvent(Event.Action2.SettingsEvent.BlockedPartners)

                startWebPage(StringResources.setting_block_user, webViewUrlProvider.block)}
            SettingDeviceType.SettingAccessibility -> startActivity(AccessibilitySettingsActivity.createIntent(this))
            // Privacy settings are delegated to the SDK consent handler, not to a screen of this
            // app.
            SettingAccountSettingType.SettingPrivacy -> {
                analyticsService.onEvent(Event.Action2.SettingsEvent.Privacy)
                sdkConsentHandler.showPreferenceCenter(this)
            }
            SettingAccountSettingType.SettingDataSharing -> {
                analyticsService.onEvent(Event.Action2.SettingsEvent.DataSharing)
                startActivity(
                    DataSharingSettingActivity.createIntent(this)
                )
            }
            // The tap only logs an event and asks for confirmation; the actual logout happens in
            // onPositive.
            SettingOtherType.SettingLogout -> {
                analyticsService.onEvent(Event.Action2.SettingsEvent.Logout)
                showLogoutDialog()
            }
        }
    }

    companion object {
        /**
         * Request codes must stay distinct from each other, because onActivityResult tells the
         * returning flows apart only by these values.
         */
        private const val ACTIVITY_REQUEST_CODE_PREMIUM = 610
        private const val ACTIVITY_REQUEST_CODE_STATUS = 620
        private const val PRIVATE_MODE = 1030

        /**
         * Builds a plain intent with no extras; the screen loads everything it needs through the
         * view model.
         */
        fun createIntent(context: Context) = Intent(context, SettingActivity::class.java)
    }
}
