/*
 * Loads matching partners without a starting time, unlike fetchLatestMatchingPartners.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import unnamed.MatchPaginationResult

internal suspend fun MessageViewModel.onLoadingMatchingPartners(): Result<MatchPaginationResult> = getMatchingPartnersRepository().fetchMatchingPartners()
