/*
 * Shows a borderless error dialog with a message from the caller and confirm and dismiss buttons.
 * newInstance stores the message in the fragment arguments, and onCreateDialog builds a plain
 * Dialog around the lazily inflated binding and wires both buttons. Confirm notifies the listener
 * found on the parent fragment or the hosting activity, then dismisses the dialog.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment

class DecideBoostProfileErrorDialog : DialogScreenFragment() {

    interface DecideBoostProfileErrorDialogListener {
        fun onConfirm()
    }

    /**
     * Inflated on first access, which happens in onCreateDialog, so the activity must already be
     * attached by then.
     */
    private val bindingLazy = lazy { createBinding() }
    private val binding get() = bindingLazy.value

    private val listenerLazy = lazy { resolveListener() }
    private val listener get() = listenerLazy.value

    private fun createBinding(): DecideBoostProfileErrorBinding {
        val view = View.inflate(activity, R.layout.decide_boost_profile_error, null)
        return DecideBoostProfileErrorBinding.bind(view)
    }

    /**
     * The parent fragment takes priority over the activity; if neither implements the listener,
     * the first confirm click throws IllegalStateException.
     */
    private fun resolveListener(): DecideBoostProfileErrorDialogListener = when (val parent = parentFragment) {
        is DecideBoostProfileErrorDialogListener -> parent
        else -> activity as? DecideBoostProfileErrorDialogListener ?: error("Must implement DecideBoostProfileErrorDialogListener in calling Activity or Fragment")
    }

    private fun onConfirmClicked(view: View) {
        listener.onConfirm()
        dismiss()
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())

        // Removes the title bar and makes the window background transparent, so only the layout's
        // own background shows.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(binding.root)

        binding.apply {
            confirmButton.setOnClickListener(::onConfirmClicked)
            dismissButton.setOnClickListener(::onDismissClicked)
            // If the message is missing or empty, this logs a warning and hides the text view
            // instead of showing a blank line.
            arguments?.getString(ARG_ERROR_MESS_KEY)?.takeIf(String::isNotEmpty)?.let {
                errorMessageText.text = it
            }?: Logger.w("error message is blank in response").also {
                errorMessageText.hideView()
            }
        }

        return dialog
    }

    companion object {

        fun newInstance(errorMessage: String): DecideBoostProfileErrorDialog =
            DecideBoostProfileErrorDialog().apply {
                arguments = Bundle().also { it.putString(ARG_ERROR_MESS_KEY, errorMessage) }
            }

        private const val ARG_ERROR_MESS_KEY = "accept_text_key"

    }
}
