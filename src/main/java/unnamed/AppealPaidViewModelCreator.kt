/*
 * Makes the paid-plan appeal dialog's view model from its saved state; AppealPaidViewModelFactory
 * hands each of its creates to one.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.payment.dialog.AppealPaidViewModel

interface AppealPaidViewModelCreator {
    fun create(savedStateHandle: SavedStateHandle): AppealPaidViewModel
}
