/*
 * Holds the autofill types, content state and value-change callback for one form field; because of
 * the custom equality, two instances built with separate lambdas compare unequal even when
 * everything else matches.
 */
package unnamed

import androidx.compose.ui.autofill.AutofillType

data class AutofillFormState(
    val autofillTypes: List<AutofillType>,
    val contentState: ContentState?,
    val onValueChange: ((String) -> Unit)?
) {
    // The callback is compared by identity, not by equals().
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutofillFormState) return false
        if (autofillTypes != other.autofillTypes) return false
        if (contentState != other.contentState) return false
        return onValueChange === other.onValueChange
    }

    companion object
}
