/*
 * Wraps an AvailableEnvironment in a new AvailableAppDialog on each call and returns it as a
 * DeepLinkContext.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import jp.garrator.android.pairs.core.main.legacy.android.app.AvailableEnvironment

class AvailableAppDialogFactory(
    private val activity: FragmentActivity
) {
    fun create(available: AvailableEnvironment): DeepLinkContext {
        return AvailableAppDialog(available)
    }
}
