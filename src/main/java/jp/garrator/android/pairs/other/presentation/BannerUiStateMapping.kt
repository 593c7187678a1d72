/*
 * Paid users get a BannerUiState built from its defaults; others carry this banner state.
 */
package jp.garrator.android.pairs.other.presentation

import unnamed.BannerUiState

fun BannerState.toBannerUiState(isPaid: Boolean): BannerUiState =
    if (isPaid) {
        BannerUiState()
    } else {
        BannerUiState(subscriptionBannerState = this)
    }
