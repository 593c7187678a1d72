/*
 * Handles a tap on a matching partner by finding that partner in the current matching list and
 * emitting either a violation report dialog or chat room navigation.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.MatchingPartner

internal suspend fun MessageViewModel.onMatchingPartnerItemClicked(matchingPartner: MatchingPartner) {
    val opponent = CoreUserType.ID(matchingPartner.userId)
    // If no partner with that user ID is in the current list, nothing is emitted.
    getMatchingPartners().value.firstOrNull { it.matchContent.partner.id == matchingPartner.userId }?.let {
        // A false accountStatus shows the violation report dialog instead of opening the chat
        // room.
        uiEvents.emit(
            if (!it.matchContent.partner.accountStatus) MessageEffect.ShowViolationReportDialog(opponent)
            else MessageEffect.NavigateToChatRoom(opponent)
        )
    }
}
