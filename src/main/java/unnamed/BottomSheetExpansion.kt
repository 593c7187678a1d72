/*
 * Opens a bottom-sheet dialog fully: its sheet goes to the expanded state (nothing happens before the dialog exists).
 */
package unnamed

import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

fun DialogFragment.expandBottomSheet() {
    (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
}
