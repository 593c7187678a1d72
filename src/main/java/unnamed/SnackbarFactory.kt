/*
 * Contract for building a Snackbar from a context, an anchor view, a type code and a duration
 * flag, and for showing it as a separate step.
 */
package unnamed

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

interface SnackbarFactory {
    fun make2(
        context: Context,
        anchor: View,
        type: Int,
        duration: Boolean,
    ): Snackbar

    fun show(snackbar: Snackbar)
}
