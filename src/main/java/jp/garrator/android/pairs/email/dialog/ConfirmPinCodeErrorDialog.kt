/*
 * Shows a titleless error dialog with a transparent window background for a failed PIN-code or
 * email confirmation. The title comes from the Type that newInstance stores in the arguments
 * bundle. The message and button text are the same for every type. A dismiss listener can be set
 * with setListener. If none is set, onAttach takes it from the parent fragment or, failing that,
 * the activity. Every dismissal, including the button tap, reaches onDismiss and then the
 * listener.
 */
package jp.garrator.android.pairs.email.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.ColorRes
import unnamed.ColorResolver
import unnamed.DialogConfirmErrorBinding
import unnamed.StringIds

class ConfirmPinCodeErrorDialog : DialogScreenFragment() {

    /**
     * Called from onDismiss, so it fires for any dismissal and not only for the button tap.
     */
    interface DismissListener {
        fun onDismissed()
    }

    /**
     * titleResId is the string resource used as the dialog title.
     */
    enum class Type(val titleResId: Int) {
        EXPIRED(StringIds.pinCodeExpiredTitle),
        LOCKED(StringIds.pinCodeLockedTitle),
        EMAIL_DUPLICATE(StringIds.emailDuplicateTitle),
    }

    companion object {
        /**
         * Stores the type under "errorType" so that errorType can read it back from the arguments.
         */
        fun newInstance(type: Type): ConfirmPinCodeErrorDialog =
            ConfirmPinCodeErrorDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("errorType", type)
                }
            }
    }

    /**
     * Requires the fragment to come from newInstance; otherwise the cast to Type throws the first
     * time the view is built.
     */
    private val errorType by lazy { arguments?.getSerializable("errorType") as Type }
    private var dismissListener: DismissListener? = null

    /**
     * Always overwrites the field, including a listener that onAttach picked up.
     */
    fun setListener(listener: DismissListener?) {
        dismissListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = this.parentFragment
        val activity = this.activity
        // The parent fragment is checked before the activity, so a fragment host wins when both
        // implement DismissListener.
        if (fragment is DismissListener) {
            dismissListener = attachListenerIfAbsent(fragment)
        } else if (activity is DismissListener) {
            dismissListener = attachListenerIfAbsent(activity)
        }
    }

    /**
     * Returns the current listener when one exists and the candidate otherwise, so onAttach never
     * replaces a listener given earlier.
     */
    private fun attachListenerIfAbsent(listener: DismissListener?): DismissListener? =
        if (dismissListener == null) { // 一度セットされたらそれを優先
            listener
        } else {
            dismissListener
        }

    /**
     * With no title and a transparent window, only the inflated layout's own background is
     * visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to the container; the root is returned as the fragment's
        // view.
        val bind = DialogConfirmErrorBinding.inflate(inflater, null, false)
        bind.title.text = getString(errorType.titleResId)
        bind.message.setText(StringIds.pinCodeErrorMessage)
        bind.button.setText(StringIds.pinCodeErrorButton)
        bind.button.setOnClickListener(::dismissFromButton)
        bind.button.setTextColor(ColorResolver.getColor(requireContext(), ColorRes.dialogButtonText))
        return bind.root
    }

    /**
     * Calls the base class first, then notifies the listener; with no listener set, the dismissal
     * is silent.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismissed()
    }

    /**
     * The View parameter exists only to match the click listener signature for the method
     * reference.
     */
    private fun dismissFromButton(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }
}
