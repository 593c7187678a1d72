/*
 * Shows a confirmation dialog whose title, optional message and button text come from a
 * ConfirmDialogType stored in the arguments by newInstance. onAttach picks the parent fragment, or
 * else the activity, as listener when it implements ConfirmDialogListener, and onDetach clears it.
 * Both the button and a cancel call onConfirmed with the same type, so the listener receives the
 * same call either way.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.core.resource.resolveText

/** 確認ダイアログ */
class ConfirmDialogFragment : DialogScreenFragment() {
    companion object {
        /**
         * Create the fragment through this factory: onCreateDialog and onCancel both require the
         * argument under text_pattern_key and throw when it is missing.
         */
        fun newInstance(pattern: ConfirmDialogType): ConfirmDialogFragment {
            val fragment = ConfirmDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("text_pattern_key", pattern)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var listener: ConfirmDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogConfirmErrorBinding.bind(View.inflate(activity, R.layout.dialog_confirm_error, null))
        // パラメータをViewに適用
        val type = requireNotNull(
            requireArguments().getParcelable<ConfirmDialogType>("text_pattern_key")
        )

        // ダイアログ初期化
        val dialog = Dialog(requireContext())
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With the fragment as cancel listener, cancelling the dialog runs onCancel below, which
        // notifies the listener.
        dialog.setOnCancelListener(this)
        dialog.setContentView(binding.root)

        // 文字列を解決して適用
        val resources = requireContext().resources
        binding.title.text = type.title.resolveText(resources)
        if (type.message != null) {
            binding.message.text = type.message?.resolveText(resources)
        } else {
            // Without a message, the message view is hidden rather than left empty.
            binding.message.visibility = View.GONE
        }
        binding.button.text = type.buttonText.resolveText(resources)
        binding.button.setOnClickListener { notifyAndDismiss(type, it) }

        return dialog
    }

    private fun notifyAndDismiss(type: ConfirmDialogType, v: View) {
        listener?.onConfirmed(type)
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // checkNotNull throws when there is neither a parent fragment nor an activity.
        val parent = parentFragment ?: checkNotNull(activity)
        if (parent is ConfirmDialogListener) {
            listener = parent
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        val type = requireNotNull(
            requireArguments().getParcelable<ConfirmDialogType>("text_pattern_key")
        )

        listener?.onConfirmed(type)

        super.onCancel(dialog)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface ConfirmDialogListener {
        fun onConfirmed(type: ConfirmDialogType)
    }
}
