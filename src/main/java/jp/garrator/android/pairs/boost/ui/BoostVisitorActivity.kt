/*
 * Hosts the boost visitor screen: it inflates a view binding, places BoostVisitorFragment in the
 * container, sets up a toolbar padded for system bars, and offers a menu entry that opens the
 * intro bottom sheet. The sheet reports the user's choice through a fragment result. That result
 * either launches the add-boost screen through the router or asks the view model to use a boost. A
 * boolean extra marks launches from a local notification so the view model can track the
 * conversion at creation.
 */
package jp.garrator.android.pairs.boost.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.forEach
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.ActivityBoostVisitorBinding
import unnamed.MenuItemIcons
import unnamed.R
import unnamed.ScreenIntentRouter
import unnamed.ViewCompat
import unnamed.ViewModelFactory
import unnamed.setSystemBarStyle

class BoostVisitorActivity : BaseActivity() {

    companion object {
        /**
         * The key is written by createIntent and read back by fromLocalNotification.
         */
        private const val EXTRA_FROM_LOCAL_NOTIFICATION = "from_local_notification"

        fun createIntent(context: Context, fromLocalNotification: Boolean = false): Intent {
            return Intent(context, BoostVisitorActivity::class.java).apply {
                putExtra(EXTRA_FROM_LOCAL_NOTIFICATION, fromLocalNotification)
            }
        }
    }

    /* ****************************************************************************************** *
     * Fields
     * ****************************************************************************************** */

    private val binding by lazy { ActivityBoostVisitorBinding.inflate(layoutInflater) }
    /**
     * The view model is created on first access through the injected factory, so factory must be
     * set before anything touches viewModel.
     */
    private val viewModel: BoostVisitorViewModel by viewModels { factory }

    /**
     * The value is read lazily from the launching intent, and a missing extra counts as false.
     */
    private val fromLocalNotification: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_FROM_LOCAL_NOTIFICATION, false)
    }

    @Inject
    lateinit var factory: ViewModelFactory<BoostVisitorViewModel>

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    /* ****************************************************************************************** *
     * Functions
     * ****************************************************************************************** */

    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarStyle()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()
        if (savedInstanceState == null) {
            showVisitorFragment()
        }

        // This runs only on the first onCreate, not on recreation after a configuration change,
        // even though the intent still carries the extra.
        if (fromLocalNotification && savedInstanceState == null) {
            viewModel.trackInitialConversion()
        }

        // Handles the action chosen in the intro bottom sheet
        supportFragmentManager.setFragmentResultListener("BoostIntroBottomSheetDialog.REQUEST_KEY", this) { _, bundle ->
            when (bundle.get("BoostIntroBottomSheetDialog.RESULT_KEY")) {
                // The result is matched by equality against the Actions constants; any other
                // value, or a missing one, does nothing.
                BoostIntroBottomSheetDialog.Actions.ADD_BOOST_EVENT -> {
                    startActivity(appRouter.getWebViewActivityWithPairsStore(applicationContext, PageViewLogSourceKey.NOTHING))
                }
                BoostIntroBottomSheetDialog.Actions.USE_BOOST_EVENT -> {
                    viewModel.requestBoostUsage()
                }
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // Insets are applied each time the system dispatches them, so the margin follows rotation
        // and cutout changes.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar, this::applyToolbarInsets)
    }

    /**
     * The toolbar is pushed down by the combined top inset of system bars and display cutout; for
     * example, a 24 px status bar gives topMargin 24. Returning CONSUMED keeps these insets from
     * reaching views below the toolbar.
     */
    private fun applyToolbarInsets(target: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
        )
        target.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insets.top
        }
        return WindowInsetsCompat.CONSUMED
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.boost_visitor, menu)
        // Every item gets a single-colour tint from toolbar_icon_tint, the same in every state.
        menu.forEach {
            MenuItemIcons.setIconTintList(it, ColorStateList.valueOf(resources.getColor(R.color.toolbar_icon_tint, null)))
        }
        // Returning true makes the inflated menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The super result is ignored; only boost_intro is handled here, and every other item
        // reports false.
        super.onOptionsItemSelected(item)
        return when (item.itemId) {
            R.id.boost_intro -> {
                showIntroSheet()
                true
            }
            else -> false
        }
    }

    private fun showVisitorFragment() {
        val fragment = BoostVisitorFragment.createInstance()
        supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, fragment)
                .commit()
    }

    /**
     * The sheet is tagged with its class name, the same string the navigator exposes as
     * sheetClassName.
     */
    private fun showIntroSheet() {
        BoostIntroBottomSheetDialog
                .newInstance(true)
                .show(supportFragmentManager, BoostIntroBottomSheetDialog::class.java.name)
    }

}
