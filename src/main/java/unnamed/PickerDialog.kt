/*
 * The chat's in-app review question: a plain two-button dialog whose answers go to the caller's
 * callbacks (a tap outside counts as neither).
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

fun Fragment.showPickerDialog(onPositive: () -> Unit, onNegative: () -> Unit) {
    AlertDialog.Builder(requireContext())
        .setMessage(R.string.in_app_review_question)
        .setPositiveButton(R.string.in_app_review_yes) { _, _ -> onPositive() }
        .setNegativeButton(R.string.in_app_review_no) { _, _ -> onNegative() }
        .show()
}
