/*
 * Asks the matching-partners repository for partners, bounding the page at the stored time for the
 * given partner.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlin.Result
import unnamed.MatchPaginationResult

/**
 * Both bounds come from the same findMatchingPartnerTime lookup, so latest and earliest get an
 * identical value.
 */
internal suspend fun MessageViewModel.fetchMatchingPartners(partnerId: CoreUserType.ID): Result<MatchPaginationResult> = matchingPartnersRepository.fetchMatchingPartners(
    latestMatchedPagination = findMatchingPartnerTime(partnerId.value),
    earliestMatchedPagination = findMatchingPartnerTime(partnerId.value)
)
