/*
 * Shows a dialog that collects a text of at most 200 characters after trimming and passes it to an
 * AppealHost listener. The listener comes from newInstance or, if unset, from the host in
 * onAttach. onCreateDialog builds a titleless, transparent, cancelable window. onCreateView
 * inflates the layout and adds a TextWatcher that refreshes the remaining-count hint and clears
 * errors on every edit. Submit either shows an error or forwards the text and dismisses, and
 * cancelling reports onEditCancelled.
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
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment

class EditTextDialogFragment : DialogScreenFragment() {
    companion object {
        fun newInstance(listener: AppealHost) = EditTextDialogFragment().apply {
            this.listener = listener
        }
    }

    private var listener: AppealHost? = null
    private lateinit var binding: EditTextDialogBinding
    private lateinit var textInputLayout: TextInputLayout
    private var editText: EditText? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener from newInstance skips the check; otherwise the parent fragment or the
        // context must implement AppealHost or attaching throws.
        listener ?: context.let {
            try {
                listener = parentFragment as? AppealHost ?: it as AppealHost
            } catch (e: ClassCastException) {
                throw ClassCastException("${activity}not implement")
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        listener?.onCancelled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity()).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = EditTextDialogBinding.inflate(inflater)

        textInputLayout = binding.textInputLayout
        editText = textInputLayout.editText
        textInputLayout.hint = resources.getString(StringResources2.maxLengthMessage)

        editText?.addTextChangedListener(object : TextWatcher {
            // The count uses the untrimmed text, so 205 typed characters shows -5 without blocking
            // input.
            override fun onTextChanged(string: CharSequence, i: Int, i1: Int, i2: Int) {
                updateHint(string.toString())
            }

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Clears any earlier validation error as soon as the user edits.
                textInputLayout.error = null
            }

        })

        binding.submitButton.setOnClickListener(::onSubmitClicked)

        return binding.root
    }

    private fun onSubmitClicked(view: View) {
        val text = editText?.text.toString()
        val string = StringUtils.trim(text)
        // Uses the trimmed length, so 201 characters gives -1 and an error, while exactly 200
        // gives 0 and is accepted.
        val diff = 200 - string.length

        // Emptiness is checked first, so blank input never reaches the length rule.
        if (string == "") {
            textInputLayout.error = getString(StringResources2.emptyTextError)
        } else {
            if (diff < 0) {
                textInputLayout.error = getString(StringResources2.maxLengthMessage)
            } else {
                listener?.onTextSubmitted(string)
                // The listener gets the text before the dialog closes.
                dismiss()
            }
        }

    }

    private fun updateHint(string: String) {
        // For example, 150 characters gives a hint showing 50.
        val diff = 200 - string.length
        val hint = resources.getString(StringResources2.remainingCharsHint, diff.toString())
        textInputLayout.hint = hint
    }
}
