/*
 * Keeps each component's matchContent.partner from fetchPartnerPage(0, 10) and publishes that list
 * to _matchedPartners only on success.
 */
package jp.garrator.android.pairs.other.presentation

suspend fun OtherViewModel.loadMatchedPartners() {
    matchingPartnersRepository.fetchPartnerPage(0, 10).map {
        it.partnerComponents.map { partner ->
            partner.matchContent.partner
        }
    }.onSuccess { matched ->
        _matchedPartners.update { matched }
    }
}
