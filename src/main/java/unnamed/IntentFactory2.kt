/*
 * Contract for creating an Android Intent from a given AppPackage.
 */
package unnamed

import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.android.value.AppPackage

interface IntentFactory2 {
    fun createIntent(appPackage: AppPackage): Intent
}
