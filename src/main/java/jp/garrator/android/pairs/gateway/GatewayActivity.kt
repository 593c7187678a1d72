/*
 * Entry screen that turns navigation events from its view model into screen launches and then
 * usually closes itself. The view model is built by an initializer factory from the LaunchFrom
 * extra of the launching intent, and it is registered as a lifecycle observer of this activity.
 * Events are collected only while the activity is at least STARTED. Every activity start made here
 * has its transition animation suppressed.
 */
package jp.garrator.android.pairs.gateway

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.gateway.GatewayViewModel.NavigationEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ExternalAppDialogFragment
import unnamed.LaunchFromHandler
import unnamed.Logger
import unnamed.ScreenIntentRouter
import unnamed.disableActivityTransitionAnimation
import unnamed.disablePendingTransition
import unnamed.getParcelable
import unnamed.setSystemBarStyle

class GatewayActivity : BaseActivity() {

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var intentStackHandler: LaunchFromHandler

    @Inject
    lateinit var factory: GatewayViewModel.Factory
    /**
     * The delegate builds the view model lazily; its first access is in onCreate after
     * super.onCreate, so the injected factory must already be set by then.
     */
    private val viewModel: GatewayViewModel by viewModels { createViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarStyle()
        super.onCreate(savedInstanceState)
        disableActivityTransitionAnimation()
        // The view model must be a LifecycleObserver to be added here, so it receives this
        // activity's lifecycle callbacks.
        lifecycle.addObserver(viewModel)
        observeAction()
    }

    override fun startActivities(intents: Array<out Intent>?) {
        super.startActivities(intents)
        // Both start overrides cancel the pending transition after every launch, including those
        // made by handleNavigation.
        disablePendingTransition()
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        disablePendingTransition()
    }

    private fun observeAction() {
        with(lifecycleScope) {
            launch {
                // Collection stops when the activity drops below STARTED and restarts when it
                // returns; collectLatest cancels a still-running handler once a newer event
                // arrives.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.navigationEventFlow.collectLatest(::handleNavigation)
                }
            }
        }
    }

    private suspend fun handleNavigation(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.NavigateToLogin -> {
                startActivity(appRouter.createLoginIntent(this))
                // Finishing removes this screen from the back stack, so back navigation from login
                // does not return here.
                finish()
            }
            is NavigationEvent.NavigateToTop -> {
                val intents = intentStackHandler.startLaunch(this, event.from)
                // An empty array launches nothing, but the activity still finishes.
                if (intents.isNotEmpty()) startActivities(intents)
                finish()
            }
            // Force update, freeze, consent and email destinations do not call finish, so this
            // activity stays under them.
            NavigationEvent.NavigateToForceUpdate -> showExternalAppDialog()
            is NavigationEvent.NavigateToFreeze -> {
                startActivity(appRouter.createFreezeIntent(this, event.status))
            }
            is NavigationEvent.NavigateToUpdateConsent -> {
                startActivity(appRouter.createConsentIntent(this, event.consents))
            }
            NavigationEvent.NavigateToRegisterEmail -> {
                startActivity(appRouter.createRegisterEmailIntent(this))
            }
        }
    }

    private fun showExternalAppDialog() {
        val fragment = ExternalAppDialogFragment.newInstance()
        fragment.show(supportFragmentManager, ExternalAppDialogFragment::class.java.name)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        InitializerViewModelFactoryBuilder().apply {
            addInitializer(GatewayViewModel::class) { createViewModel(this) }
        }.build()

    private fun createViewModel(extras: CreationExtras): GatewayViewModel {
        // launchFromKey が存在した場合
        val launchFrom = if (intent.hasExtra(launchFromKey)) {
            // Any exception while reading the parcelable is logged and turned into null instead of
            // crashing creation.
            runCatching {
                intent.getParcelable(launchFromKey, LaunchFrom::class.java)
            }.onFailure {
                Logger.d(it)
            }.getOrNull()
        } else {
            Logger.d(IllegalArgumentException("No $launchFromKey Parcelable value found!"))
            null
        }

        // For example, an intent with no extra or an unreadable one yields LaunchFrom.Launcher().
        return factory.create(launchFrom = launchFrom ?: LaunchFrom.Launcher())
    }

    companion object {
        /**
         * The fully qualified LaunchFrom class name is the single key used both by createIntent to
         * write the extra and by createViewModel to read it.
         */
        private val launchFromKey = LaunchFrom::class.java.name

        val key: String
            get() = launchFromKey

        fun createIntent(context: Context, from: LaunchFrom): Intent {
            return Intent(context, GatewayActivity::class.java).apply {
                putExtra(key, from)
            }
        }
    }
}
