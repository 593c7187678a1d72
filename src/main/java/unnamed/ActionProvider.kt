/*
 * Declares what the committed-option screens ask of the router: the class names of the explanation,
 * only and photo dialogs, the result keys of the limited-release and add-immediate confirmations and
 * the female flag's key, plus factories for the photo bottom sheet, the photo register intent and the
 * two dialogs, those built from an isFemale flag. CommittedOptionNavigator gives them all.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface ActionProvider {
    fun getExplanationDialogClassName(): String
    fun getOnlyDialogClassName(): String
    fun getLimitedReleaseResultKey(): String
    fun getAddImmediateResultKey(): String
    fun getFemaleKeyName(): String

    fun getPhotoDialogClassName(): String
    fun createPhotoBottomSheet(): com.google.android.material.bottomsheet.BottomSheetDialogFragment
    fun createPhotoRegisterIntent(context: Context): Intent
    fun createFragment(isFemale: Boolean): androidx.fragment.app.DialogFragment
    fun createDialogFragment(isFemale: Boolean): androidx.fragment.app.DialogFragment
}

/** The name that CommittedOptionNavigator implements it by. */
typealias CommittedOptionRouter = ActionProvider
