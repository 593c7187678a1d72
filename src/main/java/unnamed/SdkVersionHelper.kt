/*
 * Gates the font weight adjustment on the platform version, so below API 31 callers always get 0
 * and FontWeightAdjuster is never called.
 */
package unnamed

import android.content.Context
import android.os.Build

object SdkVersionHelper {

    /**
     * Returns the adjustment from [FontWeightAdjuster] on API 31 and above, 0 otherwise.
     */
    fun getSdkVersionCode(context: Context): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FontWeightAdjuster.getFontWeightAdjustment(context)
        } else 0
    }
}
