/*
 * Gives implementers an intent opening the private mode settings screen.
 */
package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.privatemode.presentation.PrivateModeSettingActivity

interface PrivateModeNavigation : IntentProvider {

    /**
     * Passes the context straight to the activity's factory.
     */
    override fun createIntent(context: Context): Intent {
        return PrivateModeSettingActivity.createIntent(context)
    }
}
