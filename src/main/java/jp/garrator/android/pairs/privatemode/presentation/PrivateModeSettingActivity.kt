/*
 * Shows and edits the private mode setting: the activity draws whatever
 * PrivateModeSettingViewModel pushes through its actions flow and sends user toggles back to it.
 * SetSwitchValue records the loaded value and rewires the switch. OnChangeSwitch and the dialog
 * results only restyle the screen. SetVisibleCount updates the partner count text, and
 * ConfirmPrivateModeWhileBoosted opens a DecideDialog whose positive answer calls setActive(true). Leaving by
 * back or up sets RESULT_OK only when the switch differs from the loaded value. The help and
 * status buttons open web view screens built by the injected router.
 */
package jp.garrator.android.pairs.privatemode.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.privatemode.widget.PrivateModeSettingView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AnalyticsListener
import unnamed.AppEnvironment
import unnamed.ColorResolver
import unnamed.ColorResources
import unnamed.DrawableResources
import unnamed.PrivateModeSettingBinding
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.HtmlFormatter
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider
import unnamed.WindowInsets2
import unnamed.setSystemBarStyle

/**
 * The DecideDialog listener interfaces are how the dialog shown from observeNotifications reports
 * its answer back through onPositive, onNegative and onCancelled.
 */
class PrivateModeSettingActivity : BaseActivity(), DecideDialog.PositiveListener, DecideDialog.ResultListener {

    /**
     * The factory lambda reads the injected factory only on first access, which happens when
     * observeNotifications runs during onCreate.
     */
    private val viewModel: PrivateModeSettingViewModel by viewModels { factory }
    /**
     * Inflated once, with no synchronization, on first use. setupToolbar touches it before
     * setContentView attaches its root.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { PrivateModeSettingBinding.inflate(layoutInflater) }
    private val showStatusButton: Button
        get() = binding.showStatusButton
    private val settingView: PrivateModeSettingView
        get() = binding.settingView
    private val viewablePartnerCountText: TextView
        get() = binding.viewablePartnerCountText

    @Inject
    lateinit var dispatcher: AppEnvironment

    @Inject
    lateinit var factory: ViewModelFactory<PrivateModeSettingViewModel>

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    @Inject
    lateinit var analyticsService: AnalyticsListener

    /**
     * Holds the switch value from the most recent SetSwitchValue, and stays false until one
     * arrives. onBackPressed and onOptionsItemSelected compare against it to decide the result.
     */
    private var initialEnabled: Boolean = false

    companion object Companion {
        fun createIntent(context: Context): Intent =
            Intent(context, PrivateModeSettingActivity::class.java)
    }

    /**
     * Toolbar and insets are set up on the lazily inflated binding before it becomes the content
     * view. The actions flow is collected before click listeners exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarStyle()
        super.onCreate(savedInstanceState)
        setupToolbar()
        setupWindowInsets()
        setContentView(binding.root)
        observeNotifications()
        setupListeners()
    }

    private fun setupListeners() {
        settingView.setOnPrivateModeInfoClickListener(object : PrivateModeSettingView.PrivateModeInfoClickListener {
            override fun onInfoClick() {
                analyticsService.onEvent(Event.Action2.PrivateModeSetting.HelpButton)
                openPrivateModeInfoPage()
            }
        })
        showStatusButton.setOnClickListener {
            analyticsService.onEvent(Event.Action2.PrivateModeSetting.MembershipStatusButton)
            val title = getString(StringResources2.privateModeStatusTitle)
            startActivity(appRouter.getWebViewActivityForUrl(this, title, webViewUrlProvider.membershipStatus()))
        }
    }

    /**
     * The info URL carries PRIVATE_MODE_SETTING as its page-view source key.
     */
    private fun openPrivateModeInfoPage() {
        val title = getString(StringResources2.privateModeInfoTitle)
        val url = webViewUrlProvider.privateMode(PageViewLogSourceKey.PRIVATE_MODE_SETTING)
        startActivity(appRouter.getWebViewActivityForUrl(this, title, url))
    }

    /**
     * Used for user toggles and dialog dismissals. Unlike applySwitchState, it leaves
     * initialEnabled and the switch listener untouched.
     */
    private fun updateEnabledState(isEnabled: Boolean) {
        settingView.setEnable(isEnabled)
        applyThemeColors(isEnabled)
        updateViewableVisibility(isEnabled)
    }

    private fun updateViewableVisibility(isEnabled: Boolean) {
        viewablePartnerCountText.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    /**
     * The listener is removed first so that, if setEnable changes the switch's checked state, that
     * change is neither logged as a toggle nor sent back through onChangeSwitch.
     */
    private fun applySwitchState(isChecked: Boolean) {
        initialEnabled = isChecked
        settingView.switch.setOnCheckedChangeListener(null)
        settingView.setEnable(isChecked)
        // Reattached so that every later user change is logged and forwarded to the view model.
        settingView.switch.setOnCheckedChangeListener { _, isEnabled ->
            analyticsService.onEvent(Event.Action2.PrivateModeSetting.SettingToggle(isOn = isEnabled))
            viewModel.onChangeSwitch(isEnabled)
        }
        applyThemeColors(isChecked)
        updateViewableVisibility(isChecked)
    }

    private fun applyThemeColors(isEnabled: Boolean) {
        if (isEnabled) {
            binding.container.setBackgroundResource(DrawableResources.privateModeBackground)
            binding.toolbar.setTitleTextColor(ColorResolver.getColor(this, ColorResources.titleOn))
            binding.toolbar.setNavigationIconTint(ColorResolver.getColor(this, ColorResources.titleOn))
        } else {
            binding.container.setBackgroundResource(DrawableResources.defaultBackground)
            binding.toolbar.setTitleTextColor(ColorResolver.getColor(this, ColorResources.titleOff))
            binding.toolbar.setNavigationIconTint(ColorResolver.getColor(this, ColorResources.titleOff))
        }
    }

    /**
     * For count 3, the format string is filled with 3 and parsed into styled text. A count of 0 or
     * a negative count shows the fixed no-partner text instead.
     */
    private fun showViewableCount(count: Int) {
        if (count > 0) {
            val formattedCount = getString(StringResources2.viewablePartnerCountFormat, count)
            val parsedText = HtmlFormatter.htmlFormat(formattedCount)
            viewablePartnerCountText.text = parsedText
        } else {
            viewablePartnerCountText.text = getString(StringResources2.noViewablePartnerText)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(StringResources2.privateModeSettingTitle)
        }
    }

    private fun setupWindowInsets() {
        // Keeps the toolbar below the status bar and the bottom view above the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, insets ->
            val statusBarInsets = insets.getInsets(
                (WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout())
            )
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarInsets.top
            // Assigning the params back makes the view pick up the changed top margin.
            view.layoutParams = view.layoutParams
            // Returning CONSUMED stops these insets from being dispatched to the toolbar's
            // children.
            WindowInsets2.CONSUMED
        }

        val initialBottom = binding.bottomView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomView) { view, insets ->
            val navigationBarsInsets = insets.getInsets(
                (WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())
            )
            // Adds the bottom inset to the bottom padding the view had before the listener.
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                initialBottom + navigationBarsInsets.bottom
            )
            WindowInsets2.CONSUMED
        }
    }

    private fun observeNotifications() {
        // Collection runs in the activity's lifecycle scope and stops when that scope is
        // cancelled. Actions are handled one at a time, in order.
        viewModel.actions.onEach { action ->
            when (action) {
                is PrivateModeSettingViewModel.PrivateModeAction.SetSwitchValue -> applySwitchState(action.isChecked)
                is PrivateModeSettingViewModel.PrivateModeAction.OnChangeSwitch -> updateEnabledState(action.isChecked)
                is PrivateModeSettingViewModel.PrivateModeAction.SetVisibleCount -> showViewableCount(action.count)
                is PrivateModeSettingViewModel.PrivateModeAction.ConfirmPrivateModeWhileBoosted -> DecideDialog.newInstance(DecideDialog.Type.PrivateModeBoostActive).show(supportFragmentManager, DecideDialog::class.java.simpleName)
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Dismissing the boost dialog restyles the screen as disabled. No view model call is made
     * here, so only a positive answer turns the setting on.
     */
    override fun onCancelled(textPattern: DecideDialog.Type) {
        when (textPattern) {
            is DecideDialog.Type.PrivateModeBoostActive -> updateEnabledState(false)
            else -> {
                // ignore
            }
        }
    }

    /**
     * Only a positive answer on the boost dialog reaches the view model, which is asked to
     * activate private mode.
     */
    override fun onPositive(textPattern: DecideDialog.Type, bundle: Bundle?) {
        when (textPattern) {
            is DecideDialog.Type.PrivateModeBoostActive -> viewModel.setActive(true)
            else -> {
                // ignore
            }
        }
    }

    override fun onNegative(textPattern: DecideDialog.Type) {
        when (textPattern) {
            is DecideDialog.Type.PrivateModeBoostActive -> updateEnabledState(false)
            else -> {
                // ignore
            }
        }
    }

    /**
     * Results for any other request code are passed to super only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1040, 1050 -> {
                // Reload the settings after returning from the screens started with these request codes
                viewModel.observeSettings()
            }
        }
    }

    /**
     * Back and up share one rule. For example, if initialEnabled is false and the user turns the
     * switch on, RESULT_OK is set. If the user turns it back off before leaving, no result is set.
     */
    override fun onBackPressed() {
        if (settingView.switch.isChecked != initialEnabled) {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up mirrors the back rule, then finishes directly and reports the item as handled.
        if (item.itemId == android.R.id.home) {
            if (settingView.switch.isChecked != initialEnabled) {
                setResult(Activity.RESULT_OK)
            }
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The screen view is tracked on every onStart, so coming back from the web view screens logs
     * it again.
     */
    override fun onStart() {
        super.onStart()
        eventController.sendScreenEvent(EventParameter.ScreenEventParameter.PrivateModeSettings())
    }
}
