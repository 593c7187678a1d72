/*
 * A cancelable dialog collects up to 200 characters and reports them to a listener. create
 * attaches the listener, and onCreateDialog builds a title-less, transparent window and keeps it
 * in mDialog. onCreateView wires the input so every keystroke updates a remaining-count hint and
 * every edit clears any error. Submitting normalizes the text, shows an error for empty or
 * over-long input, and otherwise dismisses the dialog and then calls onTextSubmitted.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment

class TextInputDialogFragment : DialogScreenFragment() {

    private lateinit var binding: TextInputDialogBinding
    private lateinit var mDialog: Dialog
    /**
     * create sets this; a re-created dialog takes its parent fragment in onAttach.
     */
    private var listener: TextInputListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) listener = parentFragment as? TextInputListener ?: activity as? TextInputListener
    }

    companion object {
        fun create(listener: TextInputListener) =
            TextInputDialogFragment().also { it.listener = listener }
    }

    interface TextInputListener {
        fun onTextSubmitted(text: String)
        fun onCancelled()
    }

    /**
     * Runs on back press or an outside touch, but not on the plain dismiss in onSubmitClick, so a
     * submit never also reports a cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.onCancelled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())

        dialog.window?.run {
            // requestFeature must run before any content is set on the window, which is why it
            // happens while the dialog is built.
            requestFeature(Window.FEATURE_NO_TITLE)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        this.mDialog = dialog
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TextInputDialogBinding.bind(inflater.inflate(R.layout.fragment_text_input, container)).apply {
            // The starting hint shows the length-limit message until the first keystroke replaces
            // it with a count.
            textInputLayout.hint = resources.getString(StringIds.text_input_max_length)
            textInputLayout.editText
                ?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
                    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                        // The full current text is passed on each change. For example, 150
                        // characters gives a hint of 50 remaining, and a 210-character paste gives
                        // -10.
                        onInputChanged(text = charSequence.toString())
                    }
                    override fun afterTextChanged(editable: Editable) {
                        // Clears any error left from an earlier submit as soon as the user edits.
                        textInputLayout.error = null
                    }
                })
            submitButton.setOnClickListener(::onSubmitClick)
        }
        return binding.root as LinearLayout
    }

    private fun onInputChanged(text: String) {
        // At most 200 characters are accepted
        val inputRemaining = 200 - text.length
        updateCharacterHint(remaining = inputRemaining)
    }

    private fun onSubmitClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Length and emptiness are checked on the normalized text, so this count can differ from
        // the live hint, which uses the raw text.
        val textInput = StringUtils.trim(binding.textInputLayout.editText?.text.toString())
        val inputRemaining = 200 - textInput.length

        when {
            // The empty check comes first, so an input that normalizes to nothing always gets the
            // empty-input error.
            textInput == "" ->
                binding.textInputLayout.error = getString(StringIds.text_input_empty)
            inputRemaining < 0 ->
                binding.textInputLayout.error = getString(StringIds.text_input_max_length)
            else -> {
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closing.
                mDialog.dismiss()
                listener?.onTextSubmitted(textInput)
            }
        }
    }

    private fun updateCharacterHint(remaining: Int) {
        // The count is formatted as a string argument, so negative values appear as-is.
        binding.textInputLayout.hint = resources.getString(StringIds.text_input_remaining, remaining.toString())
    }
}
