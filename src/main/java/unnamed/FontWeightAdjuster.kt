/*
 * Reads the user's font-weight adjustment from the context's current resource configuration.
 */
package unnamed

import android.content.Context

object FontWeightAdjuster {
    /**
     * 文字の太さを変更するシステム設定を取得する
     */
    fun getFontWeightAdjustment(context: Context): Int {
        return context.resources.configuration.fontWeightAdjustment
    }
}
