/*
 * Builds the Intent that starts a screen from a context and a LaunchFrom value.
 */
package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom

open interface LaunchIntentFactory {
    public fun createLaunchIntent(context: Context, launchFrom: LaunchFrom): Intent
}
