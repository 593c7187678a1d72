/*
 * Gives BoostScreenNavigator default members that point at the boost intro bottom sheet and the
 * visitor activity, so implementers need not override them.
 */
package jp.garrator.android.pairs.boost.ui

import android.content.Context
import android.content.Intent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.BoostScreenNavigator

interface BoostIntroNavigator : BoostScreenNavigator {

    override val sheetClassName: String get() = BoostIntroBottomSheetDialog::class.java.name

    override fun createBottomSheet(): BottomSheetDialogFragment = BoostIntroBottomSheetDialog.newInstance()

    /**
     * The default fromLocalNotification of false is used here, so no initial-conversion tracking
     * runs.
     */
    override fun createIntent(context: Context): Intent = BoostVisitorActivity.createIntent(context)

}
