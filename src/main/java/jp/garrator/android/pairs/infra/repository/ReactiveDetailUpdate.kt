/*
 * Stores the given detail partner through the repository; invoking this with a null partner throws
 * NullPointerException.
 */
package jp.garrator.android.pairs.infra.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

class ReactiveDetailUpdate(
    private val repository: PartnerRepository,
    private val partner: Partner.DetailPartner?,
) {
    suspend operator fun invoke() {
        repository.updatePartner(partner!!)
    }
}
