/*
 * Keeps an edge-to-edge activity's content clear of the system bars: the bars' insets become the
 * padding of the window's content view.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun Activity.applySystemBarInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(ActivityCompat.requireViewById<View>(this, android.R.id.content)) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        WindowInsetsCompat.CONSUMED
    }
}
