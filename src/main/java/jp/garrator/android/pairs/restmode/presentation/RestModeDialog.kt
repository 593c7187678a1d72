/*
 * The dialog that the top screen shows when a remote action is held back while the user is in rest
 * mode (the app router's createRestModeDialog, under restModeDialogTag): the rest mode text and a
 * button that closes it.
 */
package jp.garrator.android.pairs.restmode.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.garrator.android.pairs.R

class RestModeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.rest_mode_dialog_text)
            .setPositiveButton(R.string.rest_mode_secondary_button, null)
            .create()
}
