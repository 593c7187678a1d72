/*
 * Single-method callback that is handed the view that was clicked.
 */
package unnamed

import android.view.View

interface ViewClickListener {
    fun onClick(view: View)
}
