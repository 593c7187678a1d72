/*
 * The dialog that asks, on a like, skip or thanks, how the partner is to be sorted. TYPE names the
 * card or list that opened it and picks its wording (a like's or a skip's); the approach steps
 * carry it to the dialog. Going on tells the parent fragment's SortingListener, turning back its
 * SortDetailListener (the approach screens are both), each with the type and the partner.
 */
package jp.garrator.android.pairs.core.main.legacy.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

class DecideSortingDialog : DialogFragment() {

    enum class TYPE {
        LIKE_CARD,
        LIKE_THANKS_PERSONAL,
        LIKE_THANKS_SCROLL_CARD,
        SKIP_CARD,
        SKIP_THANKS_PERSONAL,
        SKIP_THANKS_SCROLL_CARD,
    }

    interface SortingListener {
        fun onSortingConfirmed(textPattern: TYPE, partner: Partner.DetailPartner)
    }

    interface SortDetailListener {
        fun onSortDetailSelected(textPattern: TYPE, partner: Partner.DetailPartner)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val type = requireArguments().getSerializable(ARG_TYPE) as TYPE
        val partner = requireArguments().getParcelable<Partner.DetailPartner>(ARG_PARTNER)!!
        val message = if (type.name.startsWith("LIKE")) R.string.decide_sorting_like_message else R.string.decide_sorting_skip_message
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(message, partner.nickname))
            .setPositiveButton(R.string.decide_sorting_confirm) { _, _ ->
                (parentFragment as? SortingListener)?.onSortingConfirmed(type, partner)
            }
            .setNegativeButton(R.string.decide_sorting_cancel) { _, _ ->
                (parentFragment as? SortDetailListener)?.onSortDetailSelected(type, partner)
            }
            .create()
    }

    companion object {
        private const val ARG_TYPE = "type"
        private const val ARG_PARTNER = "partner"

        fun newInstance(type: TYPE, partner: Partner.DetailPartner) = DecideSortingDialog().apply {
            arguments = bundleOf(ARG_TYPE to type, ARG_PARTNER to partner)
        }
    }
}
