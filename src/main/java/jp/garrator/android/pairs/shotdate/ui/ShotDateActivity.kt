/*
 * Hosts the shot-date navigation graph in one edge-to-edge activity with dark, transparent system
 * bars. onCreate inflates the binding, finds the NavController and installs a back handler.
 * onStart passes a destination listener to navController.addOnDestinationChangedListener and
 * onStop passes it to navController.removeOnDestinationChangedListener. On each destination change
 * the listener toggles the animated background and the keep-screen-on window flag. Both the listener and the back handler branch on ActionIds
 * constants compared with navController.currentDestination?.id.
 */
package jp.garrator.android.pairs.shotdate.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.navigation.NavController
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.ActionIds
import unnamed.BackPressedHelper
import unnamed.ScreenDestination
import unnamed.ShotDateActivityBinding
import unnamed.WindowCompatHelper
import unnamed.findNavController

public class ShotDateActivity : BaseActivity() {

    /**
     * Inflated on first access, which happens at setContentView in onCreate; the listener and the
     * back handler read it later, so both rely on onCreate having run.
     */
    private val binding by lazy { ShotDateActivityBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreate from the nav host fragment; onStart, onStop and the back callback read
     * it, so reading it before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    private val destinationListener: NavController.OnDestinationChangedListener =
        NavController.OnDestinationChangedListener { controller, _, _ ->
            binding.animatedBackground.visibility = when (controller.currentDestination?.id) {
                // Only hiddenBackgroundDestination hides the background; every other value, null
                // included, shows it again, so leaving that destination restores it.
                ActionIds.hiddenBackgroundDestination -> View.GONE
                else -> View.VISIBLE
            }
            when (controller.currentDestination?.id) {
                // The flag is set on the window, so it stays set across later destinations until
                // the else branch clears it.
                ActionIds.keepScreenOnDestination -> window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                else -> {
                    // A ScreenDestination keeps whatever flag state the previous destination left;
                    // for example, going from keepScreenOnDestination to a ScreenDestination
                    // leaves the screen kept on.
                    if (controller.currentDestination is ScreenDestination) {
                        return@OnDestinationChangedListener
                    }
                    // Any other destination, or a null value, clears the flag.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, with dark styles on transparent scrims
        // for both bars.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
        )
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        WindowCompatHelper.setDecorFitsSystemWindows(window, false)
        // Must follow setContentView, because the nav host fragment is part of the inflated
        // layout.
        navController = findNavController(binding.navHostFragment)
        BackPressedHelper.addCallback(onBackPressedDispatcher) {
            // Back presses are ignored on these destinations
            when (navController.currentDestination?.id) {
                ActionIds.backBlockedDestination,
                ActionIds.keepScreenOnDestination,
                ActionIds.backDisabledDestination,
                ActionIds.backIgnoredDestination,
                ActionIds.backGuardedDestination,
                ActionIds.backConsumedDestination,
                -> Unit

                else -> {
                    // When navController.popBackStack() returns true the press ends here; only when it
                    // returns false is the activity finished.
                    if (navController.popBackStack()) {
                        return@addCallback
                    }
                    finish()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The same listener instance goes to addOnDestinationChangedListener here and to
        // removeOnDestinationChangedListener in onStop, which runs before super.onStop, so the
        // pair brackets the started period.
        navController.addOnDestinationChangedListener(destinationListener)
    }

    override fun onStop() {
        navController.removeOnDestinationChangedListener(destinationListener)
        super.onStop()
    }

    public companion object {
        public fun createIntent(context: Context): Intent =
            Intent(context, ShotDateActivity::class.java)
    }
}
