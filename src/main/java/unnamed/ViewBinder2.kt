/*
 * Declares one operation that binds an implementation to a given Android View.
 */
package unnamed

import android.view.View

interface ViewBinder2 {
    /**
     * [View]とのバインド
     */
    fun bindView(view: View)
}
