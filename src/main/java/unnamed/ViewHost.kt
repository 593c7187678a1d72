/*
 * Optional views a host may expose; both default to null.
 */
package unnamed

import android.view.View
import androidx.compose.ui.platform.AbstractComposeView

interface ViewHost {

    val subCompositionView: AbstractComposeView? get() = null

    val viewRoot: View? get() = null
}
