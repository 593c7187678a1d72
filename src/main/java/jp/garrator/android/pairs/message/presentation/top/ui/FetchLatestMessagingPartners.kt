/*
 * Fetches messaging partners from the repository, passing the view model's first messaging time as
 * the starting point.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import unnamed.MatchPaginationResult

internal suspend fun MessageViewModel.fetchLatestMessagingPartners(): Result<MatchPaginationResult> =
    this.getMessagingPartnersRepository().fetchMessagingPartners(this.invokeGetFirstMessagingTime())
