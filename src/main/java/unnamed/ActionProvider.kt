/*
 * Declares what an action supplies: display strings such as label, description, subtitle and
 * button text, plus factory methods for an Intent and other UI objects, two of them built from an
 * isSelfUser flag.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface ActionProvider {
    fun getActionText(): String
    fun getButtonText(): String
    fun getAppName(): String
    fun getLabel(): String
    fun getDescription(): String

    fun getSubtitle(): String
    fun createBottomSheet(): com.google.android.material.bottomsheet.BottomSheetDialogFragment
    fun createIntent(context: Context): Intent
    fun createFragment(isSelfUser: Boolean): androidx.fragment.app.DialogFragment
    fun createDialogFragment(isSelfUser: Boolean): androidx.fragment.app.DialogFragment
}
