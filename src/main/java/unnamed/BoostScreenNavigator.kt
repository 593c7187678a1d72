/*
 * The boost screens a navigator opens: the intro bottom sheet (its class name as the fragment tag,
 * and a new instance) and the boost visitor screen's Intent.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

interface BoostScreenNavigator {
    val sheetClassName: String
    fun createBottomSheet(): BottomSheetDialogFragment
    fun createIntent(context: Context): Intent
}
