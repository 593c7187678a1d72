/*
 * Supplies, as default interface methods, the class names, result keys and factories that
 * CommittedOptionRouter asks for. The two result keys and the female flag name repeat the literals
 * that CommittedOptionOnlyBottomSheetDialog sends with its results, so a caller listening on these
 * keys receives that dialog's choice. Changing one side without the other breaks the match. The
 * isFemale flag chooses between the Male and Female type of each dialog.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto.CommitMembershipPhotoRegisterActivity
import jp.garrator.android.pairs.profile.presentation.explanation.CommittedOptionPhotoExplanationDialog
import unnamed.CommittedOptionRouter

interface CommittedOptionNavigator : CommittedOptionRouter {

    override fun getExplanationDialogClassName(): String {
        return CommittedOptionPhotoExplanationDialog::class.java.name
    }

    override fun getOnlyDialogClassName(): String {
        return CommittedOptionOnlyBottomSheetDialog::class.java.name
    }

    /**
     * This must equal the key used in onLimitedReleaseConfirmClick, whose result carries the
     * female flag.
     */
    override fun getLimitedReleaseResultKey(): String {
        return "ResultLimitedReleasePhotoConfirm"
    }

    /**
     * This matches the key in onAddImmediateConfirmClick, whose result carries no values.
     */
    override fun getAddImmediateResultKey(): String {
        return "ResultAddImmediateConfirm"
    }

    override fun getFemaleKeyName(): String {
        return "isFemaleKey"
    }

    override fun getPhotoDialogClassName(): String {
        return CommittedOptionDialog::class.java.name
    }

    override fun createPhotoBottomSheet(): BottomSheetDialogFragment {
        return CommittedOptionDialog.create()
    }

    override fun createPhotoRegisterIntent(context: Context): Intent {
        return CommitMembershipPhotoRegisterActivity.createIntent(context)
    }

    override fun createFragment(isFemale: Boolean): DialogFragment {
        // false maps to Male and true maps to Female; no third type exists.
        val type = if (isFemale) {
            CommittedOptionPhotoExplanationDialog.Type.Female
        } else {
            CommittedOptionPhotoExplanationDialog.Type.Male
        }
        return CommittedOptionPhotoExplanationDialog.newInstance(
            type = type,
        )
    }

    override fun createDialogFragment(isFemale: Boolean): DialogFragment {
        val type = if (isFemale) {
            CommittedOptionOnlyBottomSheetDialog.Type.Female
        } else {
            CommittedOptionOnlyBottomSheetDialog.Type.Male
        }
        return CommittedOptionOnlyBottomSheetDialog.newInstance(
            type = type,
        )
    }
}
