/*
 * The context of the screen that last came to the front: the top screen hands it on each resume
 * (TopViewModel.applyContext). It is held weakly, so that no finished activity is kept.
 */
package unnamed

import android.content.Context
import java.lang.ref.WeakReference

private var resumedContext: WeakReference<Context> = WeakReference(null)

fun updateContext(context: Context) {
    resumedContext = WeakReference(context)
}
