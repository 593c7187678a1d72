/*
 * Lets a PartnerContent collector pass on everything the partner repository observes for a list of
 * user IDs.
 */
package jp.garrator.android.pairs.realmind.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend inline fun FlowCollector<PartnerContent>.emitPartnerContents(
    ids: List<CoreUserType.ID>,
    repository: RealMindRepository,
) {
    // emitAll returns only after the observed flow completes, so code after this call waits on
    // that flow.
    emitAll(repository.partnerRepository.observePartnerContents(ids))
}
