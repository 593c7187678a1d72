/*
 * Fetches the chat partner's details when a violation is clicked, and emits a state carrying them
 * so the violation view can show that partner.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.coroutines.launch
import unnamed.BaseViewModel2
import unnamed.ShowViolationState

interface ChatViolationViewModel : BaseViewModel2 {
    fun onViolationClick() {
        scope.launch {
            // Only success emits a state; a failed fetch emits nothing.
            partnerDataSource.fetchDetailPartner(
                userId = CoreUserType.ID(partnerId)
            ).onSuccess { data ->
                data?.let { emitEvent(ShowViolationState(partner = it)) }
            }
        }
    }
}
