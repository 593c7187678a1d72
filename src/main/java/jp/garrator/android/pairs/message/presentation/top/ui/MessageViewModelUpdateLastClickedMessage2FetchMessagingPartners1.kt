/*
 * Asks the messaging-partners repository for partners, bounding the page at the stored messaging
 * time for the given partner.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlin.Result
import unnamed.MatchPaginationResult

/**
 * Both bounds come from one findMessagingPartnerTime lookup, so latest and earliest always match.
 */
internal suspend fun MessageViewModel.fetchMessagingPartners(partnerId: CoreUserType.ID): Result<MatchPaginationResult> = messagingPartnersRepository.fetchMessagingPartners(
    latestMessagedPagination = findMessagingPartnerTime(partnerId.value),
    earliestMessagedPagination = findMessagingPartnerTime(partnerId.value)
)
