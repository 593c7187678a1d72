/*
 * Shows a bottom sheet whose message and buttons are set up by a Type, and reports the user's
 * choice to a listener. newInstance stores the Type in the arguments, and onCreateView reads it
 * back to choose the text and wire the confirm and cancel buttons. Each button handler notifies
 * the listener before dismissing the sheet. The listener comes from setListener or, at attach
 * time, from the host activity or parent fragment.
 */
package jp.garrator.android.pairs.core.main.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.AgeNotVerifiedBinding
import unnamed.StringResources2
import unnamed.createBundle

class AgeNotVerifiedBottomSheetDialog : BottomSheetDialogFragment() {

    interface Listener {
        fun onConfirm()

        fun onCancel()
    }

    enum class Type {
        GroupTalk,
    }

    /**
     * Read from the arguments on every access, so the dialog must be built through newInstance or
     * requireArguments throws.
     */
    private val type: Type
        get() = requireArguments().getSerializable("type") as Type

    companion object {

        /**
         * Stores the Type in the arguments bundle under "type", where it survives fragment
         * recreation and the type getter finds it.
         */
        fun newInstance(type: Type): AgeNotVerifiedBottomSheetDialog {
            return AgeNotVerifiedBottomSheetDialog().apply {
                arguments = createBundle(
                    "type" to type
                )
            }
        }
    }

    /**
     * With no listener, the button taps only dismiss the sheet.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private lateinit var binding: AgeNotVerifiedBinding

    /**
     * Runs after any earlier setListener call, so a host that implements Listener replaces that
     * value, while a value set by setListener is kept only if neither host implements it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Activity を優先し、実装していなければ親 Fragment をリスナーとして使う
        val activity = requireActivity()
        val parentFragment = this.parentFragment
        if (activity is Listener)
            listener = activity
        else if (parentFragment is Listener)
            listener = parentFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = AgeNotVerifiedBinding.inflate(inflater).also {
            this.binding = it
        }
        binding.messageText.also { textView ->
            when (type) {
                Type.GroupTalk -> {
                    textView.text = getString(StringResources2.alert_age_require_for_group_talk)
                    binding.confirmButton.apply {
                        setOnClickListener(::onFirstButtonClick)
                    }
                    binding.cancelButton.apply {
                        setOnClickListener(::onSecondButtonClick)
                    }
                }
            }
        }

        return binding.root
    }

    private fun onFirstButtonClick(view: View) {
        listener?.onConfirm()
        // Allows the dismissal even after the host has saved its state, instead of throwing.
        dismissAllowingStateLoss()
    }

    private fun onSecondButtonClick(view: View) {
        listener?.onCancel()
        dismissAllowingStateLoss()
    }

    /**
     * The buttons notify the listener themselves, so a swipe-down or back press only closes the
     * sheet.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
