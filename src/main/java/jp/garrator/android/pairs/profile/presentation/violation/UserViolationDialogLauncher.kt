/*
 * Default DialogLauncher members that name the user violation bottom sheet class and build it
 * through its newInstance factory for a partner ID.
 */
package jp.garrator.android.pairs.profile.presentation.violation

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.DialogLauncher

interface UserViolationDialogLauncher : DialogLauncher {
    val dialogClassName: String get() = UserViolationBottomSheetDialog::class.java.name

    fun createDialog(partnerId: CoreUserType.ID): BottomSheetDialogFragment =
        UserViolationBottomSheetDialog.newInstance(partnerId)
}
