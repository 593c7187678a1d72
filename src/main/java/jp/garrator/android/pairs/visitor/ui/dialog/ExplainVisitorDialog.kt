/*
 * The dialog that explains the visitor list (VisitorFragment shows it for an open_visitor_explanation link): the
 * list's title and summary, closed by OK.
 */
package jp.garrator.android.pairs.visitor.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import unnamed.StringResources2

class ExplainVisitorDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(StringResources2.visitor_title)
            .setMessage(StringResources2.visitorSummary)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        fun newInstance(): ExplainVisitorDialog = ExplainVisitorDialog()
    }
}
