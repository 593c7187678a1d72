/*
 * Shows a bottom sheet whose message and buttons depend on a Type, and passes the user's answer to
 * a listener. newInstance puts the Type into the arguments, and onCreateView reads it to set the
 * text and attach the confirm and cancel handlers. Both handlers notify the listener and then
 * dismiss. The listener is whatever setListener supplied, unless the host activity or parent
 * fragment implements Listener when the sheet attaches.
 */
package jp.garrator.android.pairs.core.main.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.PrivateModeBinding
import unnamed.StringResources2
import unnamed.createBundle

class PrivateModeBottomSheetDialog : BottomSheetDialogFragment() {

    interface Listener {
        fun onConfirm()

        fun onCancel()
    }

    enum class Type {
        GroupTalk,
    }

    /**
     * Looked up in the arguments each time, which exist only when the dialog was created through
     * newInstance.
     */
    private val type: Type
        get() = requireArguments().getSerializable("type") as Type

    companion object {

        /**
         * The Type goes into the arguments under the key "type", which the type getter reads and
         * which is restored after recreation.
         */
        fun newInstance(type: Type): PrivateModeBottomSheetDialog {
            return PrivateModeBottomSheetDialog().apply {
                arguments = createBundle(
                    "type" to type
                )
            }
        }
    }

    /**
     * Null means clicks just close the sheet without any callback.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private lateinit var binding: PrivateModeBinding

    /**
     * Because attach happens after setListener is typically called, a host implementing Listener
     * overrides that earlier value.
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
        val binding = PrivateModeBinding.inflate(inflater).also {
            this.binding = it
        }
        binding.messageText.also { textView ->
            when (type) {
                Type.GroupTalk -> {
                    textView.text = getString(StringResources2.alert_private_mode_require_for_group_talk)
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
        // Dismisses without throwing even if the host's state is already saved.
        dismissAllowingStateLoss()
    }

    private fun onSecondButtonClick(view: View) {
        listener?.onCancel()
        dismissAllowingStateLoss()
    }

    /**
     * Fires for any dismissal, including swipe-down and back press. The buttons notify the
     * listener themselves, so a dismissal alone reaches no listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
