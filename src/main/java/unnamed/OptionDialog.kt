/*
 * The dialog of the approach steps that offer to exchange a point for the like the user lacks.
 * Exchanging goes on with the approach (Listener.onRefreshPartner), declining cancels it
 * (onRecommend), and backing out of the dialog cancels and resets it (onLike). The approach
 * screens (ApproachFragment, ApproachDialog) are its Listener; onBlock, which they implement too,
 * goes on from whatever step the approach is in, and the dialog does not call it.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import jp.garrator.android.pairs.R

class OptionDialog : DialogFragment() {

    interface Listener {
        fun onLike()

        fun onRecommend()

        fun onRefreshPartner()

        fun onBlock()
    }

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) listener = parentFragment as? Listener ?: activity as? Listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.option_dialog_exchange_message)
            .setPositiveButton(R.string.option_dialog_exchange) { _, _ -> listener?.onRefreshPartner() }
            .setNegativeButton(R.string.option_dialog_decline) { _, _ -> listener?.onRecommend() }
            .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onLike()
    }

    companion object {
        fun newInstance(listener: Listener) = OptionDialog().also { it.listener = listener }
    }
}
