/*
 * Shows a non-cancelable dialog whose Compose content asks for location permission. The request
 * goes through a launcher registered with three handlers: one dismisses and confirms check-in, one
 * only dismisses, and one opens the settings screen. The view model is not owned by this fragment.
 * It lives in the back stack entry of the check-in navigation graph, so it is shared with the
 * other destinations in that graph and is built from that entry's SavedStateHandle through the
 * injected factory.
 */
package jp.garrator.android.pairs.shotdate.ui.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.ActionIds
import unnamed.AppRouter
import unnamed.PairsTheme
import unnamed.PermissionDialogView
import unnamed.registerPermissionRequest
import unnamed.request

class ShotDateCheckInPermissionDialog : DialogScreenFragment() {

    lateinit var factory: ShotDateCheckInViewModel.Factory

    lateinit var appRouter: AppRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // handlers below.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ComposeView(requireContext()).apply {
            // The composition is released when the fragment's view lifecycle is destroyed, not
            // when the ComposeView is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PairsTheme {
                    PermissionDialogView(
                        onRequestLocationPermission = { permissionLauncher.request() },
                        onDismiss = { dismiss() }
                    )
                }
            }
        }

    private val navGraphId = ActionIds.checkInNavGraph
    /**
     * This is lazy because findNavController needs an attached fragment, so the entry is looked up
     * on first use.
     */
    private val backStackEntryDelegate: Lazy<NavBackStackEntry> = lazy { findNavController().getBackStackEntry(navGraphId) }
    /**
     * The key and class are ignored, and every request builds a ShotDateCheckInViewModel from the
     * graph entry's SavedStateHandle, with the fragment arguments as defaults.
     */
    private val viewModelFactoryProvider: () -> ViewModelProvider.Factory = {
        val navGraphEntry = backStackEntryDelegate.value
        object : AbstractSavedStateViewModelFactory(navGraphEntry, arguments) {
            @Suppress("unchecked_cast")
            override fun <VM : ViewModel> create(key: String, modelClass: Class<VM>, handle: SavedStateHandle): VM =
                factory.create(handle) as VM
        }
    }

    private val navGraphEntryDelegate: Lazy<NavBackStackEntry> = lazy { findNavController().getBackStackEntry(navGraphId) }
    /**
     * The store and creation extras come from the graph entry, so every fragment in that graph
     * gets the same instance.
     */
    private val viewModelDelegate: Lazy<ShotDateCheckInViewModel> = createViewModelLazy(
        ShotDateCheckInViewModel::class,
        { navGraphEntryDelegate.value.viewModelStore },
        { navGraphEntryDelegate.value.defaultViewModelCreationExtras },
        viewModelFactoryProvider
    )
    private val viewModel: ShotDateCheckInViewModel get() = viewModelDelegate.value

    private fun onCheckInConfirmed() {
        dismiss()
        // The view model belongs to the graph entry, so this call still reaches the shared
        // instance after the dialog is dismissed.
        viewModel.confirmCheckIn()
    }

    private fun onDismissClicked() {
        dismiss()
    }

    private fun onOpenSettingsClicked() {
        settingsLauncher.launch(appRouter.createSettingsIntent(requireContext()))
    }

    // The result of the settings screen is not used.
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    }

    /**
     * Like registerForActivityResult, this runs during construction, before the fragment is
     * created.
     */
    private val permissionLauncher = registerPermissionRequest(
        this,
        ::onCheckInConfirmed,
        ::onDismissClicked,
        ::onOpenSettingsClicked,
    )
}
