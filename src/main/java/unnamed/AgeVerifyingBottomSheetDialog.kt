/*
 * The sheet that tells the user that the age verification is under review (the group talk room lists show it when
 * creating a room waits on that review): the message and one button that closes it. Closed either way, it tells the
 * host fragment (a DismissListener) that it was dismissed. It uses the age-not-verified sheet's layout, with the
 * second button hidden.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.garrator.android.pairs.R

class AgeVerifyingBottomSheetDialog : BottomSheetDialogFragment() {

    interface DismissListener {
        fun onDismissed()
    }

    companion object {
        fun create(): AgeVerifyingBottomSheetDialog = AgeVerifyingBottomSheetDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AgeNotVerifiedBinding.inflate(inflater)
        binding.messageText.text = getString(R.string.reviewing_message)
        binding.confirmButton.setOnClickListener { dismiss() }
        binding.cancelButton.visibility = View.GONE
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? DismissListener)?.onDismissed()
    }
}
