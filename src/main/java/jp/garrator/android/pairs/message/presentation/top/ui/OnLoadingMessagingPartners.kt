/*
 * Loads messaging partners without a starting time, unlike fetchLatestMessagingPartners.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import unnamed.MatchPaginationResult

internal suspend fun MessageViewModel.onLoadingMessagingPartners(): Result<MatchPaginationResult> = this.getMessagingPartnersRepository().fetchMessagingPartners()
