/*
 * Stores the total from fetchPartnerPage(0, 1) in boostSeconds; on failure nothing is
 * updated.
 */
package jp.garrator.android.pairs.other.presentation

import kotlinx.coroutines.flow.update

suspend fun OtherViewModel.loadBoostSeconds() {
    messagingPartnersRepository.fetchPartnerPage(0, 1).map {
        it.total
    }.onSuccess { count ->
        boostSeconds.update { count }
    }
}
