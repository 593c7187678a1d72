/*
 * Calls visitorRepository.fetchPartners with 0 and discards whatever it returns.
 */
package jp.garrator.android.pairs.other.presentation

suspend fun OtherViewModel.fetchVisitorPartners() {
    visitorRepository.fetchPartners(0)
}
