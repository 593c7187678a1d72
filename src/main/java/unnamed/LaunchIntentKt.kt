/*
 * Gives an intent a unique action string built from the launch source and the current time in
 * milliseconds.
 */
package unnamed

import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom

internal fun Intent.withLaunchAction(from: LaunchFrom): Intent {
    val timestamp = System.currentTimeMillis()
    action = "$from.$timestamp"
    return this
}
