/*
 * Looks up the platform AutofillManager from the view's context during construction and throws
 * IllegalStateException if it is unavailable. It then marks the view as important for autofill.
 */
package unnamed

import android.view.View
import android.view.autofill.AutofillManager

/**
 * Autofill support for an Android [View] through the platform [AutofillManager].
 */
class ViewAutofillHelper(
    val view: View,
    val callback: CallbackRegistry
) : AutofillHelper {

    val autofillManager: AutofillManager =
        view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")

    init {
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }
}
