/*
 * Shows a bottom sheet with a fixed message and a close button, and tells a listener when it goes
 * away. onAttach finds the listener: the host activity first, then the parent fragment.
 * onCreateView inflates the layout and wires the close button. The close click and onDismiss both
 * report to the same listener.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MessageBottomSheet : BottomSheetDialogFragment() {

    interface DismissListener {
        fun onDismissed()
    }

    /**
     * Stays null when neither the activity nor the parent fragment implements DismissListener, and
     * then no notice is sent.
     */
    private var dismissListener: DismissListener? = null

    /**
     * Assigned in onCreateView, so reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: BottomSheetBinding

    companion object {
        fun newInstance(): MessageBottomSheet {
            return MessageBottomSheet()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = requireActivity()
        val parent = parentFragment
        // The host activity takes precedence over the parent fragment
        if (activity is DismissListener) {
            dismissListener = activity
        } else if (parent is DismissListener) {
            dismissListener = parent
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetBinding.inflate(inflater)
        binding.messageText.text = getString(StringResources2.bottomSheetMessage)
        binding.closeButton.setOnClickListener(::onCloseClicked)
        return binding.root
    }

    /**
     * Notifies the listener before dismissing, and allows state loss so the dismissal still runs
     * after state has been saved.
     */
    private fun onCloseClicked(view: View) {
        dismissListener?.onDismissed()
        dismissListener = null
        dismissAllowingStateLoss()
    }

    /**
     * Also reports dismissals that the close button did not start.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismissed()
    }
}
