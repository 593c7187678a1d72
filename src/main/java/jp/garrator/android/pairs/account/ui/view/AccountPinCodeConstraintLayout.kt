/*
 * Builds one PIN code from several child EditTexts and moves focus between them as the user types
 * or deletes. Each layout pass registers this layout as the text watcher and key listener of every
 * EditText child. On any text change, the text of all EditTexts is joined in child order, then
 * pushed to codeRelay and to the OnCodeListener. A non-empty edit advances focus to the next
 * EditText, and a delete in an empty field clears the previous field and focuses it.
 */
package jp.garrator.android.pairs.account.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.ft

/**
 * Custom [ConstraintLayout] to allow for PIN code inputs with multiple EditTexts.
 */
class AccountPinCodeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TextWatcher, View.OnKeyListener {

    /** Relay with the full code value of the child EditTexts. */
    private val codeRelay: ft<String> = ft.e0("")

    private var listener: OnCodeListener? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after every layout pass, so EditTexts added later are hooked as well.
        hookTextWatchers()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        return
    }

    /**
     * The code is rebuilt from all children on every edit. For example, fields "1", "2" and ""
     * give "12".
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val code = getCode()
        codeRelay.accept(code)
        listener?.onCodeChanged(code)
    }

    override fun afterTextChanged(s: Editable) {
        val focused = findFocus()
        // indexOfChild returns -1 when the focused view is not a direct child, so the forward
        // search then starts at index 0.
        val position = indexOfChild(focused)
        // Clearing a field leaves focus where it is; only typed text advances it.
        if (s.isEmpty()) return

        // Non-EditText children are skipped, and if no later EditText exists, focus stays on the
        // current field.
        for (childIndex in (position + 1) until childCount) {
            val child = getChildAt(childIndex)
            if (child is EditText) {
                child.requestFocus()
                return
            }
        }

        return
    }


    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the down event of the delete key is handled here.
        if (event == null ||
            event.action != KeyEvent.ACTION_DOWN ||
            keyCode != KeyEvent.KEYCODE_DEL
        ) {
            return false
        }

        val focused = findFocus()
        val position = indexOfChild(focused)

        // In a non-empty field, delete only erases that field's own character. Only from an empty
        // field does it step back to the previous EditText and clear it.
        if (focused is EditText && focused.text.isNullOrEmpty()) {
            for (childIndex in (position - 1) downTo 0) {
                val child = getChildAt(childIndex)
                if (child is EditText) {
                    if (child.text.isNotEmpty()) child.setText("")
                    child.requestFocus()
                    // Returning false leaves the event unconsumed, so the EditText still processes
                    // the key.
                    return false
                }
            }
        }
        return false
    }

    private fun hookTextWatchers() {
        for (childIndex in 0 until childCount) {
            val child = getChildAt(childIndex)
            if (child is EditText) {
                // Removing the watcher before adding it keeps a single registration per child
                // across repeated layouts.
                child.removeTextChangedListener(this)
                child.addTextChangedListener(this)
                child.setOnKeyListener(this)
            }
        }
    }

    /**
     * Text is joined in child index order, so the order of views sets the order of the digits.
     */
    private fun getCode(): String {
        val code = StringBuilder()
        for (childIndex in 0 until childCount) {
            val child = getChildAt(childIndex)
            if (child is EditText) {
                code.append(child.text)
            }
        }
        return code.toString()
    }

    /**
     * Passing null stops the callbacks, while codeRelay keeps being updated.
     */
    fun setOnCodeListener(listener: OnCodeListener?) {
        this.listener = listener
    }

    interface OnCodeListener {
        fun onCodeChanged(code: String)
    }
}
