/*
 * Shows a screen for a user's notification settings: push and mail switches, a daily like limit,
 * push-stop hours, a pick-up time and the registered email address. State arrives from the view
 * model in two ways. Two state flows (pick-up state and user setting) are collected only while the
 * activity is started and bound straight into views. A one-shot action flow, collected for the
 * activity's whole lifetime, drives single view updates, navigation and a toast. User edits go
 * back to the view model, which emits new state that rebinds the views, and data is reloaded on
 * every resume.
 */
package jp.garrator.android.pairs.setting.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.time.ZonedDateTime
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.setting.ui.component.widget.SelectSingleType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AppEnvironment
import unnamed.AppInfo
import unnamed.ArrayResources
import unnamed.ColorRes
import unnamed.E80
import unnamed.LocalTimeValue
import unnamed.LocaleProvider2
import unnamed.LocalizedDateFormatter
import unnamed.MinuteValue
import unnamed.NotificationPushDisabledContent
import unnamed.PairsTheme
import unnamed.Pk4
import unnamed.ScreenIntentRouter
import unnamed.SettingNotificationBinding
import unnamed.SingleSelectDialogFragment
import unnamed.StringIds
import unnamed.ProfileAction
import unnamed.ToastPresenter
import unnamed.UserSetting
import androidx.core.view.WindowInsetsCompat
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider

/**
 * Also acts as the result listener for the like-limit single-select dialog it shows, receiving the
 * picked row through onItemSelected.
 */
class NotificationSettingsActivity : BaseActivity(), SingleSelectDialogFragment.OnSingleSelectListener {

    /**
     * Supplies the view model below; the viewModels delegate only reads it on first access to
     * viewModel, so it must be injected before that.
     */
    @Inject
    lateinit var factory: ViewModelFactory<NotificationSettingsViewModel>

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    @Inject
    lateinit var environment: AppEnvironment

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    /**
     * Inflated on first access, which happens at setContentView in onCreate; every lazy view field
     * below reads from this one binding.
     */
    private val binding by lazy { SettingNotificationBinding.inflate(layoutInflater) }

    private val likeLimitLayout by lazy { binding.activitySettingNotificationLikeLimitLayout }
    private val likeLimitText by lazy { binding.activitySettingNotificationLikeLimitTextView }
    private val contentGroup: ViewGroup by lazy { binding.activitySettingNotificationPushStopLayout }
    private val pushStopBeginText by lazy { binding.activitySettingNotificationPushStopButtonBegin }
    private val pushStopBeginWrapper by lazy { binding.activitySettingNotificationPushStopButtonBeginWrapper }
    private val pushStopEndText by lazy { binding.activitySettingNotificationPushStopButtonEnd }
    private val pushStopEndWrapper by lazy { binding.activitySettingNotificationPushStopButtonEndWrapper }
    private val sectionLayout: ViewGroup by lazy { binding.activitySettingNotificationSectionLayout }
    private val emailAddressText by lazy { binding.activitySettingNotificationEmailAddress }
    private val footerLayout: View by lazy { binding.activitySettingNotificationFooterLayout }
    private val headerLayout: View by lazy { binding.activitySettingNotificationHeaderLayout }
    private val contentLayout: View by lazy { binding.activitySettingNotificationContentLayout }
    private val pickUpTimeLayout by lazy { binding.activitySettingNotificationPickUpTimeLayout }
    private val pickUpSwitch by lazy { binding.activitySettingNotificationPickUpSwitch }
    private val pickUpTimeText by lazy { binding.activitySettingNotificationPickUpTime }
    private val premiumNoticeText by lazy { binding.activitySettingNotificationLikesPremiumOptionNotice }
    /**
     * Read once and cached; index 0 holds the label for like-limit id 1, so the 1-based id from
     * the setting is shifted down by one before lookup.
     */
    private val limitOptions: Array<String> by lazy { this.resources.getStringArray(ArrayResources.likeLimitOptions) }

    private val viewModel: NotificationSettingsViewModel by viewModels { factory }

    /**
     * Opens the platform's per-app notification settings. It sets both the older
     * app_package/app_uid extras and the standard EXTRA_APP_PACKAGE key, so that either form of
     * the settings screen can find this app.
     */
    private val onSingleTypeSelected: () -> Unit = {
        // open android system setting screen
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", application.packageName)
        intent.putExtra("app_uid", application.applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", application.packageName)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is laid out edge to edge from the start; the
        // two inset handlers set up below then keep the toolbar and body clear of the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Actions start being collected before initViews runs, and an InitViews action later calls
        // initViews again, which reapplies texts, visibility and click listeners.
        setupNotification()
        initViews()
        setupToolbar()
        setupFooterInsets()

        // Back presses, including the toolbar's navigation click that is routed through this
        // dispatcher, simply finish the activity.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on the next
            // start, so views are rebound from the latest pick-up state whenever the screen
            // returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pickupStateFlow.filterNotNull().collectLatest {
                    pickUpSwitch.switch.isChecked = it.isChecked
                    showPickUpTime(it.hour, it.minute)
                    // The time row is shown only while the pick-up switch is on, e.g.
                    // isChecked=false hides it with GONE.
                    if (it.isChecked) pickUpTimeLayout.visibility = View.VISIBLE
                    else pickUpTimeLayout.visibility = View.GONE
                    // The listener is registered after the emitted value has been applied to the
                    // switch, and each toggle is sent to the view model.
                    pickUpSwitch.setOnCheckedChangeListener { _, isChecked ->
                        viewModel.onPushChecked(isChecked)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emitted UserSetting rebinds all switches and recreates their listeners, so
                // each listener holds the latest setting snapshot.
                viewModel.settingStateFlow.filterNotNull().collectLatest {
                    bindSettings(it)
                }
            }
        }
    }

    /**
     * Reloads user data on every resume, so values changed in screens opened from here are picked
     * up on return.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadUserData()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, NotificationSettingsActivity::class.java)
        }
    }

    /**
     * The 1-based value passed on matches the likeLimitId that bindSettings and showLikeLimit
     * index with, e.g. position 2 becomes 3.
     */
    override fun onItemSelected(type: SelectSingleType?, position: Int) {
        val ln = position + 1 // start from 0 but string resource start from 1 (only display)
        viewModel.onLikeLimitChanged(ln)
    }

    private fun setupNotification() {
        // Collected with launchIn on lifecycleScope, so unlike the state flows this keeps running
        // while stopped and ends only when the activity is destroyed.
        viewModel.actions.onEach {
            when (it) {

                NotificationSettingsViewModel.Action.InitViews -> {
                    initViews()
                }

                is NotificationSettingsViewModel.Action.ShowLikeLimitSpinnerValue -> {
                    showLikeLimit(it.value)
                }

                is NotificationSettingsViewModel.Action.ShowEmail -> {
                    showEmail(it.email)
                }

                is NotificationSettingsViewModel.Action.ShowTooManyNotificationNotice -> {
                    showTooManyNotificationNotice(it.stringResId)
                }

                NotificationSettingsViewModel.Action.MoveToEmailSetting -> {
                    moveToEmailSetting()
                }

                is NotificationSettingsViewModel.Action.ShowPushNotificationSettings -> {
                    showPushNotificationSettings(it.isNotificationEnable)
                }

                is NotificationSettingsViewModel.Action.ShowReceiveNotificationsAgreement -> {
                    // Shows a top toast whose text resource is filled with today's date, formatted
                    // for the current locale with the skeleton yMMMMd (year, full month name,
                    // day).
                    ToastPresenter.show(
                            this,
                            ProfileAction.OnlyTextByStringAction(
                                    getString(
                                            it.textResId,
                                            LocalizedDateFormatter.formatSkeleton(ZonedDateTime.now(), LocaleProvider2.current(), "yMMMMd")
                                    )
                            )
                    )
                }
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Switch states are set first and listeners attached after. Each listener sends a copy of this
     * exact setting with one field replaced, so an edit is always relative to the last bound
     * state.
     */
    private fun bindSettings(setting: UserSetting) {
        binding.activitySettingNotificationLikePush.switch.isChecked = setting.isLikePush
        binding.activitySettingNotificationMatchingPush.switch.isChecked = setting.isMatchingPush
        binding.activitySettingNotificationMessagePush.switch.isChecked = setting.isMessagePush
        binding.nightTimeNotificationSetting.switch.isChecked = !setting.isPushStopActive
        binding.activitySettingNotificationOtherPush.switch.isChecked = setting.isOtherPush

        binding.activitySettingNotificationDoNotDisturb.switch.isChecked = setting.isPushStopEnabled
        binding.activitySettingNotificationLikeMail.switch.isChecked = setting.isLikeMail
        binding.activitySettingNotificationMatchingMail.switch.isChecked = setting.isMatchingMail
        binding.activitySettingNotificationMessageMail.switch.isChecked = setting.isMessageMail
        binding.activitySettingNotificationOtherMail.switch.isChecked = setting.isOtherMail

        binding.activitySettingNotificationLikePush.switch.setOnCheckedChangeListener { compoundButton, isChecked ->
            viewModel.onUserSettingChanged(setting.copy(isLikePush = isChecked))
        }
        binding.activitySettingNotificationMatchingPush.switch.setOnCheckedChangeListener { compoundButton, isChecked ->
            viewModel.onUserSettingChanged(setting.copy(isMatchingPush = isChecked))
        }
        binding.activitySettingNotificationMessagePush.switch.setOnCheckedChangeListener { compoundButton, isChecked ->
            viewModel.onUserSettingChanged(setting.copy(isMessagePush = isChecked))
        }
        binding.activitySettingNotificationOtherPush.switch.setOnCheckedChangeListener { compoundButton, isChecked ->
            viewModel.onUserSettingChanged(setting.copy(isOtherPush = isChecked))
        }

        binding.activitySettingNotificationDoNotDisturb.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onUserSettingChanged(setting.copy(isPushStopEnabled = isChecked))
        }
        binding.activitySettingNotificationLikeMail.switch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onUserSettingChanged(setting.copy(isLikeMail = isChecked))
        }
        binding.activitySettingNotificationMatchingMail.switch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onUserSettingChanged(setting.copy(isMatchingMail = isChecked))
        }
        binding.activitySettingNotificationMessageMail.switch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onUserSettingChanged(setting.copy(isMessageMail = isChecked))
        }
        binding.activitySettingNotificationOtherMail.switch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onUserSettingChanged(setting.copy(isOtherMail = isChecked))
        }
        binding.nightTimeNotificationSetting.switch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onUserSettingChanged(setting.copy(isPushStopEnabled = !isChecked))
        }

        // The push-stop time section is shown only when push stop is enabled, and the begin and
        // end buttons are rebound with the stored hours each time.
        contentGroup.visibility = if (setting.isPushStopEnabled) View.VISIBLE else View.GONE
        showPushStopBegin(setting.pushStopStartAt)
        showPushStopEnd(setting.pushStopEndAt)
        // Throws IndexOutOfBoundsException unless likeLimitId is between 1 and the option count;
        // e.g. id 1 reads index 0.
        likeLimitText.text = limitOptions[setting.likeLimitId - 1]
        // The label is built from a string resource filled with the night-time start and end
        // values taken from AppInfo.
        binding.nightTimeNotificationSetting.setText(
                getString(StringIds.nightTimeNotificationLabel, AppInfo.nightTimeStart(), AppInfo.nightTimeEnd())
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // Routes the toolbar's up arrow through the back dispatcher, so it behaves exactly like a
        // back press.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        supportActionBar?.setTitle(StringIds.settingNotificationTitle)
        // The toolbar's top margin is set from the inset value computed here and reassigned
        // through layoutParams so the change is applied.
        Pk4.D0(binding.toolbar) { v, windowInsets ->
            val insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
            )
            val coreLp = v.layoutParams as ViewGroup.MarginLayoutParams
            coreLp.topMargin = insets.top
            v.layoutParams = coreLp
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun setupFooterInsets() {
        // The inset amounts are added to the body's own left, right and bottom padding, while its
        // top padding is kept as is.
        val paddingLeft = binding.activitySettingNotificationBody.paddingLeft
        val paddingRight = binding.activitySettingNotificationBody.paddingRight
        val paddingBottom = binding.activitySettingNotificationBody.paddingBottom
        Pk4.D0(binding.activitySettingNotificationBody) { v, windowInsets ->
            val insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
            )
            val start = paddingLeft + insets.left
            val end = paddingRight + insets.right
            val bottom = paddingBottom + insets.bottom
            v.setPadding(start, v.paddingTop, end, bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initViews() {
        val region = environment.region
        // The when has no else branch, so it covers exactly the Japan and Korea regions; each
        // selects its own label for the other-push row.
        binding.activitySettingNotificationOtherPush.setText(
                when (region) {
                    Region.Japan -> StringIds.otherPushLabelJapan
                    Region.Korea -> StringIds.otherPushLabelKorea
                }
        )
        // Visibility of each section comes from view model region flags: the night-time switch and
        // pick-up rows use the Japan flags, and the do-not-disturb switch and push-stop layout use
        // the non-Japan flag.
        binding.nightTimeNotificationSetting.visibility = if (viewModel.isJapan) View.VISIBLE else View.GONE
        binding.activitySettingNotificationDoNotDisturb.isVisible = viewModel.isNotJapan
        binding.activitySettingNotificationPushStopLayout.visibility = if (viewModel.isNotJapan) View.VISIBLE else View.GONE
        binding.activitySettingNotificationPickUpSwitch.visibility = if (viewModel.isJapanRegion) View.VISIBLE else View.GONE
        binding.activitySettingNotificationPickUpTimeLayout.visibility = if (viewModel.isJapanRegion) View.VISIBLE else View.GONE

        // The composition is disposed when the view tree's lifecycle is destroyed, rather than
        // when the view is detached.
        binding.activitySettingNotificationPushDisabledView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.activitySettingNotificationPushDisabledView.setContent {
            PairsTheme {
                // The settings button in this content opens the system notification settings
                // through onSingleTypeSelected, with 40dp bottom padding.
                NotificationPushDisabledContent(
                        onToSetting = onSingleTypeSelected,
                        modifier = Modifier.padding(bottom = 40.dp),
                )
            }
        }

        clickListeners()
    }

    private fun clickListeners() {
        // The e-mail address row asks the view model to move to the e-mail setting, which it
        // answers with MoveToEmailSetting.
        sectionLayout.setOnClickListener {
            viewModel.onMoveToEmailSetting()
        }
        // Tapping anywhere on the row forwards to the time text, so it opens the same picker that
        // showPickUpTime attached.
        pickUpTimeLayout.setOnClickListener {
            pickUpTimeText.performClick()
        }
        likeLimitLayout.setOnClickListener {
            val options = resources.getStringArray(ArrayResources.likeLimitOptions).toList()
            // The preselected row is found by matching the visible text against the options; the
            // choice comes back through onItemSelected.
            SingleSelectDialogFragment.newInstance(
                    SelectSingleType.DAILY_LIKED_LIMIT,
                    getString(StringIds.likeLimitDialogTitle),
                    options,
                    findSelectedLimitIndex()
            ).show(supportFragmentManager, "SelectSingleDialog")
        }
        footerLayout.setOnClickListener {
            // The footer, header and content links all open a web page with the same help title
            // but each with its own link from webViewUrlProvider.
            openWebPage(StringIds.notificationHelpTitle, webViewUrlProvider.changeMailAddressArticle())
        }
        headerLayout.setOnClickListener {
            openWebPage(StringIds.notificationHelpTitle, webViewUrlProvider.pushNotReceivedArticle())
        }
        contentLayout.setOnClickListener {
            openWebPage(StringIds.notificationHelpTitle, webViewUrlProvider.mailNotReceivedArticle())
        }
        binding.activitySettingNotificationOtherMail.setOnClickedListener {
            viewModel.onOtherEmailChanged()
        }
    }

    private fun showPickUpTime(hour: LocalTimeValue, minute: MinuteValue) {
        pickUpTimeText.text = formatPickUpTime(hour, minute)
        // The listener captures the hour and minute from this binding, so the dialog opens on the
        // last emitted time, not on a time picked since then.
        pickUpTimeText.setOnClickListener { view ->
            val dialog = TimePickerDialog()
            dialog.enableMinutes(true)
            dialog.enableSeconds(false)
            dialog.setOkText(getString(StringIds.timePickerOkText))
            dialog.setCancelText(getString(StringIds.timePickerCancelText))
            dialog.setAccentColor(E80.getColor(this, ColorRes.timePickerAccent))
            // On confirm, the view model is told the new time, and the text is updated right away
            // without waiting for the next state emission.
            dialog.initialize({ _, selectedHour, selectedMinute, _ ->
                viewModel.onPickupTimeSet(LocalTimeValue(selectedHour), MinuteValue(selectedMinute))
                (view as TextView).text = formatPickUpTime(LocalTimeValue(selectedHour), MinuteValue(selectedMinute))
            }, hour.value, minute.value, 0, true)
            dialog.show(supportFragmentManager, NotificationSettingsActivity::class.java.canonicalName)
        }
    }

    // minutes are zero-padded to two digits
    private fun formatPickUpTime(hour: LocalTimeValue, minute: MinuteValue): String {
        // The hour is not padded, e.g. hour 9 and minute 5 give "9:05", while hour 21 and minute
        // 30 give "21:30".
        val minuteText = minute.value.toString()
        val paddedMinute = if (minuteText.length == 1) "0$minuteText" else minuteText
        return "${hour.value}:$paddedMinute"
    }

    private fun formatHour(hour: LocalTimeValue): String {
        // Push-stop times are whole hours only, e.g. 22 gives "22:00".
        return "${hour.value}:00"
    }

    private fun showPushStopEnd(hour: LocalTimeValue) {
        pushStopEndText.text = formatHour(hour)
        pushStopEndText.setOnClickListener {
            val dialog = TimePickerDialog()
            // Only the chosen hour reaches the view model; the picker opens on the stored hour
            // with minute 0, and any minute the user selects is ignored.
            dialog.initialize({ _, selectedHour, _, _ ->
                viewModel.onPushStopEndTimeSet(LocalTimeValue(selectedHour))
            }, hour.value, 0, 0, true)
            dialog.enableMinutes(false)
            dialog.setOkText(getString(StringIds.timePickerOkText))
            dialog.setCancelText(getString(StringIds.timePickerCancelText))
            dialog.setAccentColor(E80.getColor(this, ColorRes.timePickerAccent))
            dialog.show(supportFragmentManager, NotificationSettingsActivity::class.java.canonicalName)
        }
        // The wrapper forwards its click so the larger area opens the same hour picker.
        pushStopEndWrapper.setOnClickListener {
            pushStopEndText.performClick()
        }
    }

    private fun showPushStopBegin(hour: LocalTimeValue) {
        pushStopBeginText.text = formatHour(hour)
        pushStopBeginText.setOnClickListener {
            val dialog = TimePickerDialog()
            // Works like showPushStopEnd but reports the chosen hour as the start of the push-stop
            // period.
            dialog.initialize({ _, selectedHour, _, _ ->
                viewModel.onPushStopStartTimeSet(LocalTimeValue(selectedHour))
            }, hour.value, 0, 0, true)
            dialog.enableMinutes(false)
            dialog.setOkText(getString(StringIds.timePickerOkText))
            dialog.setCancelText(getString(StringIds.timePickerCancelText))
            dialog.setAccentColor(E80.getColor(this, ColorRes.timePickerAccent))
            dialog.show(supportFragmentManager, NotificationSettingsActivity::class.java.canonicalName)
        }
        pushStopBeginWrapper.setOnClickListener {
            pushStopBeginText.performClick()
        }
    }

    /**
     * Returns the index of the first option equal to the displayed text. It falls back to 0 when
     * nothing matches, e.g. before any setting has been bound.
     */
    private fun findSelectedLimitIndex(): Int {
        val options = resources.getStringArray(ArrayResources.likeLimitOptions)
        options.forEachIndexed { index, s ->
            if (s == likeLimitText.text) {
                return index
            }
        }
        return 0
    }

    private fun showEmail(email: String?) {
        // Null and empty are treated alike: both show the not-registered placeholder in the
        // placeholder color, and any other value is shown in the primary text color.
        if (email.isNullOrEmpty()) {
            emailAddressText.setText(StringIds.emailAddressNotRegistered)
            emailAddressText.setTextColor(E80.getColor(this, ColorRes.textPlaceholder))
        } else {
            emailAddressText.text = email
            emailAddressText.setTextColor(E80.getColor(this, ColorRes.textPrimary))
        }
    }

    private fun showLikeLimit(limit: Int) {
        val options = resources.getStringArray(ArrayResources.likeLimitOptions)
        // The limit is 1-based like likeLimitId, e.g. 3 shows options[2]; a value outside 1..size
        // throws.
        likeLimitText.text = options[limit - 1]
    }

    private fun showPushNotificationSettings(enabled: Boolean) {
        // Exactly one of the two views is visible: the push-disabled prompt when notifications are
        // off, the settings content when they are on.
        binding.activitySettingNotificationPushDisabledView.visibility = if (enabled) View.GONE else View.VISIBLE
        binding.activitySettingNotificationContent.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun showTooManyNotificationNotice(noticeId: Int) {
        premiumNoticeText.text = getString(noticeId)
    }

    private fun moveToEmailSetting() {
        // The email setting screen is started with request code 1700, and returning from it
        // triggers the onResume reload.
        startActivityForResult(appRouter.buildEmailSettingIntent(this), 1700)
    }

    private fun openWebPage(noticeTextId: Int, id: String) {
        // The title is resolved from the given string resource, and the second argument is passed
        // to the router unchanged as the page link.
        startActivity(
                appRouter.getWebViewActivityForUrl(
                        this,
                        this.getString(noticeTextId),
                        id
                )
        )
    }
}
