/*
 * Tells the state of another app on the device (installed, blocked, needing an update), which
 * AppStoreIntentProvider asks before it opens the store; ExternalAppStateUseCase is the name that
 * the web screen and UseCaseModule inject it by.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.AppPackage

interface AppConfig {
    fun isBlocked(appPackage: AppPackage): Boolean
    fun isUpdateRequired(appPackage: AppPackage): Boolean
    fun isInstalled(appPackage: AppPackage): Boolean
}

typealias ExternalAppStateUseCase = AppConfig
