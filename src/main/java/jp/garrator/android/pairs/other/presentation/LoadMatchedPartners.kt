/*
 * Keeps each component's matchContent.partner from fetchPartnerPage(0, 10) and publishes that list
 * to matchedPartners only on success.
 */
package jp.garrator.android.pairs.other.presentation

import kotlinx.coroutines.flow.update

suspend fun OtherViewModel.loadMatchedPartners() {
    matchingPartnersRepository.fetchPartnerPage(0, 10).map {
        it.partnerComponents.map { partner ->
            partner.matchContent.partner
        }
    }.onSuccess { matched ->
        matchedPartners.update { matched }
    }
}
