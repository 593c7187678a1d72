/*
 * Hosts a navigation graph under a shared toolbar and draws edge to edge. onCreate inflates the
 * layout, sets it as content, sets margins on the root for the system bars and then wires the
 * toolbar. The toolbar button always triggers a back press. Its icon switches between close and
 * back according to a boolean argument of the destination reached.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController

import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity

import unnamed.EdgeToEdgeHelper
import unnamed.IconResources
import unnamed.ViewInsetsHelper
import unnamed.ToolbarFragmentBinding
import unnamed.ViewIds
import unnamed.WindowInsets2

class SingleVerificationActivity : BaseActivity() {

    companion object Launcher2 {

        /**
         * Builds an explicit intent with no extras.
         */
        fun createIntent(
            context: Context,
        ) = Intent(
            context,
            SingleVerificationActivity::class.java,
        )
    }

    /* ********************************************************************************************
     * Properties and initializations
     * ******************************************************************************************** */

    private val binding by lazy { createBinding() }

    /* ********************************************************************************************
     * Overridden functions
     * ******************************************************************************************** */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to the lazy binding inflates the layout here. setupNavigation looks up
        // the nav host by id in this content, so it must run after this call. If that lookup
        // yields null, requireNotNull throws.
        setContentView(binding.root)
        setupEdgeToEdge()
        setupNavigation()
    }

    /* ********************************************************************************************
     * Private functions
     * ******************************************************************************************** */

    private fun createBinding(): ToolbarFragmentBinding {
        return ToolbarFragmentBinding.inflate(layoutInflater)
    }

    /* ********************************************************************************************
     * Setup edge to edge
     * ******************************************************************************************** */

    private fun setupEdgeToEdge() {
        // Let the content draw behind the system bars
        EdgeToEdgeHelper.setDecorFitsSystemWindows(window, false)

        // Adjust the margins of the root layout to avoid system UI elements
        ViewInsetsHelper.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            // Get the system bars insets
            val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Apply the insets as top and bottom margins to the root view
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            // System bar insets become margins rather than padding, so the whole root, toolbar
            // included, sits between the status bar and the navigation bar.
            params.bottomMargin = statusBarInset.bottom
            params.topMargin = statusBarInset.top
            // Reassigning layoutParams makes the view request a new layout with the changed
            // margins.
            v.layoutParams = params
            // Consume the insets
            WindowInsets2.CONSUMED
        }
    }

    /* ********************************************************************************************
     * Set up navigation
     * ******************************************************************************************** */

    private fun setupNavigation() {

        /**
         * Setup close button's action.
         */
        binding.toolbar.setNavigationOnClickListener { view ->
            onBackPressedDispatcher.onBackPressed()
        }

        /**
         * Set up toolbar icon.
         */
        val navController = requireNotNull(
            supportFragmentManager.findFragmentById(ViewIds.navHostFragment)?.findNavController()
        )

        // This runs on every destination change, so the icon follows whichever destination is now
        // shown.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            val shouldNavigateToMain = arguments?.getBoolean("show_close_navigation", false) ?: false
            val navigationIcon =
                if (shouldNavigateToMain) IconResources.navigationClose else IconResources.navigationBack

            // Only the icon changes. The click listener set above dispatches a back press for
            // either icon.
            binding.toolbar.setNavigationIcon(navigationIcon)
        }
    }
}
