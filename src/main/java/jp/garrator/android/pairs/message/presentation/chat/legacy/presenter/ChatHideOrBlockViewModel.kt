/*
 * Provides default hide-or-block behaviour for a chat view model. A confirm dialog of type
 * UnableContactBlockingUser or UnableContactHidingUser sets an OK result naming the matching
 * action and then closes the screen. The hide-or-block click fetches the partner's details and
 * asks the UI to open the hide-or-block screen with them.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import android.app.Activity
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.java.value.HideOrBlockAction
import kotlinx.coroutines.launch
import unnamed.BaseViewModel2
import unnamed.CloseScreenEvent
import unnamed.SetActivityResult
import unnamed.ShowHideOrBlockActivity

interface ChatHideOrBlockViewModel: BaseViewModel2 {

    /**
     * Every other dialog type falls through and does nothing.
     */
    fun handleConfirmDialog(type: ConfirmDialogType) {
        if (type == ConfirmDialogType.UnableContactBlockingUser ||
            type == ConfirmDialogType.UnableContactHidingUser
        ) {
            // Only the two types above get here, so any type other than blocking maps to Hiding.
            val action =
                if (type == ConfirmDialogType.UnableContactBlockingUser) HideOrBlockAction.Blocking
                else HideOrBlockAction.Hiding
            // The extras go onto the shared intent before it is passed to SetActivityResult, so
            // the result carries both of them.
            intent.putExtra("return_block_or_hide", true)
            intent.putExtra("ACTION", action)
            emitEvent(SetActivityResult(
                Activity.RESULT_OK,
                intent
            ))
            // Emitted after the result event, so the result has already been sent when the close
            // is requested.
            emitEvent(CloseScreenEvent)
        }
    }

    fun onHideOrBlockClick() {
        // The fetch runs in the view model's scope, and only the success branch emits an event.
        scope.launch {
            partnerDataSource.fetchDetailPartner(CoreUserType.ID(partnerId)).getOrNull()?.let { detailPartner: Partner.DetailPartner ->
                emitEvent(ShowHideOrBlockActivity(detailPartner))
            }
        }
    }
}
