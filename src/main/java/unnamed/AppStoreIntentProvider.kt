/*
 * Picks an Intent that leads toward an app's store listing, based on what AppConfig reports about
 * the Google Play app; createIntent chooses the case, and the two open builders, which subclasses
 * may override, make the Intent.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import jp.garrator.android.pairs.core.main.legacy.android.value.AppPackage

open class AppStoreIntentProvider(
    private val buildVersionUseCase: BuildVersionUseCase,
    private val externalAppStateUseCase: AppConfig,
) : IntentFactory2 {

    private fun isBlocked(ap: AppPackage): Boolean {
        return externalAppStateUseCase.isBlocked(ap)
    }

    private fun isUpdateRequired(ap: AppPackage): Boolean {
        return externalAppStateUseCase.isUpdateRequired(ap)
    }

    private fun isInstalled(ap: AppPackage): Boolean {
        return externalAppStateUseCase.isInstalled(ap)
    }

    override fun createIntent(appPackage: AppPackage): Intent {
        return if (isInstalled(AppPackage.GooglePlay).not()) {
            getUrlIntent("https://play.google.com/store/apps/details?id=${appPackage.packageName}")
        } else if (isUpdateRequired(AppPackage.GooglePlay).not() &&
            isBlocked(AppPackage.GooglePlay).not()
        ) {
            getAppSettingsIntent(AppPackage.GooglePlay)
        } else {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${appPackage.packageName}"),
            )
        }
    }

    open fun getAppSettingsIntent(appPackage: AppPackage): Intent {
        return Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package: scheme tells the details settings screen which app to show.
            data = Uri.parse("package:${appPackage.packageName}")
        }
    }

    open fun getUrlIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }
}
