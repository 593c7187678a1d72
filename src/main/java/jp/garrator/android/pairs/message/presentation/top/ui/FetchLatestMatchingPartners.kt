/*
 * Fetches matching partners from the repository, starting from the view model's first matching
 * time.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import unnamed.MatchPaginationResult

internal suspend fun MessageViewModel.fetchLatestMatchingPartners(): Result<MatchPaginationResult> = getMatchingPartnersRepository()
    .fetchMatchingPartners(this.invokeGetFirstMatchingTime())
