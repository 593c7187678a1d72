/*
 * Stores the totalCount from fetchPartnerPage(0, 1) in _boostSeconds; on failure nothing is
 * updated.
 */
package jp.garrator.android.pairs.other.presentation

suspend fun OtherViewModel.loadBoostSeconds() {
    messagingPartnersRepository.fetchPartnerPage(0, 1).map {
        it.totalCount
    }.onSuccess { count ->
        _boostSeconds.update { count }
    }
}
