/*
 * The launch screen's component: made with the activity's environment selector factory, it injects
 * SplashActivity's selector (DeepLinkContext) and its launch handler (LaunchFromHandler).
 */
package unnamed

import jp.garrator.android.pairs.presentation.launcher.SplashActivity

interface SplashActivityBaseComponent {
    fun inject(activity: SplashActivity)

    interface Factory {
        fun create(dialogFactory: AvailableAppDialogFactory): Builder
    }

    interface Builder {
        fun build(): SplashActivityBaseComponent
    }
}
