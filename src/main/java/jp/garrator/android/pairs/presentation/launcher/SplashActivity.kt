/*
 * Shows the launch screen, keeps the system splash visible until the injected DeepLinkContext
 * reports ready, then hands off to GatewayActivity. onCreate installs the splash, injects
 * dependencies, and asks the selector to resolve a Launcher taken from the intent data or extras.
 * After the resolve stream emits and a further 500 ms passes, navigateToGateway builds the gateway
 * intent from a LaunchFrom and the original data URI and finishes this activity. The pending
 * subscription lives in a CompositeDisposable that is disposed in onDestroy.
 */
package jp.garrator.android.pairs.presentation.launcher

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.Launcher
import jp.garrator.android.pairs.gateway.GatewayActivity
import unnamed.AvailableAppDialogFactory
import unnamed.CompositeDisposable
import unnamed.DeepLinkContext
import unnamed.Environment
import unnamed.LaunchFromHandler
import unnamed.LaunchScreen
import unnamed.Logger
import unnamed.addTo
import unnamed.disablePendingTransition

class SplashActivity : AppCompatActivity() {

    companion object {
        /**
         * The Launcher class name is the extra key, so createIntent and resolveLauncher must share
         * it.
         */
        private val launcherClassName: String = Launcher::class.java.name

        fun createIntent(context: Context, launcher: Launcher): Intent =
            Intent(context, SplashActivity::class.java).apply {
                putExtra(launcherClassName, launcher)
            }
    }

    private val disposables: CompositeDisposable = CompositeDisposable()

    @Inject
    lateinit var selector: DeepLinkContext

    @Inject
    lateinit var intentStackHandler: LaunchFromHandler

    /**
     * Without intent data the start is treated as a plain launcher start; with data, the handler
     * decides from the resolved URI.
     */
    private fun resolveLaunchFrom(): LaunchFrom =
        intent.data?.let {
            // A deeplink query parameter, when present, is parsed and resolved in place of the
            // outer data URI.
            val deepLink = it.getQueryParameter("deeplink")?.let(Uri::parse) ?: it
            intentStackHandler.resolveLaunchFrom(this, deepLink)
        } ?: LaunchFrom.Launcher()

    /**
     * Intent data takes priority over the parcelable extra and becomes a DeepLink launcher from
     * the data's string form.
     */
    private fun resolveLauncher(): Launcher =
        if (intent.data != null) {
            Launcher.DeepLink(intent.data.toString())
        } else {
            try {
                // A missing extra or one of another type falls back to Launcher.Default.
                intent.getParcelableExtra<Parcelable>(launcherClassName) as? Launcher ?: Launcher.Default()
            } catch (e: Exception) {
                // Unparceling failures are logged wrapped in LauncherNotCompatibleException and
                // also fall back to the default launcher.
                Logger.logException(LauncherNotCompatibleException(e))
                Launcher.Default()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = LaunchScreen.install(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // splash screen layout
        setContentView(2131558478)

        (application as Pairs).getComponent()
            .getSplashActivityBaseComponentFactory()
            .create(AvailableAppDialogFactory(this))
            .build()
            .inject(this)

        // Reads selector, so this must stay after inject; the splash stays up while isReady is
        // false.
        splashScreen.setKeepOnScreenCondition {
            isSelectionPending(this)
        }

        // Navigation happens only once resolve emits, and then only after an extra 500 ms.
        selector.resolve(
            resolveLauncher()
        )
            .delay(500L, TimeUnit.MILLISECONDS)
            .subscribeBy {
                onDelayFinished(this, it)
            }
            .addTo(disposables)
    }

    private fun onDelayFinished(activity: SplashActivity, e: Environment) {
        activity.navigateToGateway()
    }

    private fun navigateToGateway() {
        val destination =
            GatewayActivity.createIntent(this, resolveLaunchFrom())
                .also {
                    // Passes the original data URI along so the gateway sees the same deep link.
                    it.data = intent.data
                }

        startActivity(destination)
        disablePendingTransition()
        // Finishing removes the splash from the back stack.
        finish()
    }

    override fun onDestroy() {
        // Disposing cancels a pending delay, so no navigation starts after destruction.
        disposables.dispose()
        super.onDestroy()
    }
}

/**
 * File-level helper for the keep-on-screen condition; valid only after selector is injected.
 */
private fun isSelectionPending(activity: SplashActivity): Boolean =
    !activity.selector.isReady
