/*
 * Loads the skipped partners' list for SkippedActivity: initialize reads the first page, paginate the page after the
 * partners already shown (nothing while all are shown). Each gives the list's next state: the partners with the total
 * count, empty, or failed.
 */
package jp.garrator.android.pairs.skip.presentation

import jp.garrator.android.pairs.skip.infra.repository.SkippedRepository
import unnamed.SkippedPagination

class SkippedActionCreator(private val repository: SkippedRepository) {

    sealed interface SkippedState {
        data object Loading : SkippedState

        data class Content(val partners: List<SkippedPagination.SkippedPartner>, val totalCount: Int) : SkippedState

        data object Empty : SkippedState

        data object Error : SkippedState
    }

    suspend fun initialize(): SkippedState = load(emptyList())

    suspend fun paginate(current: SkippedState.Content): SkippedState =
        if (current.partners.size >= current.totalCount) current else load(current.partners)

    private suspend fun load(shown: List<SkippedPagination.SkippedPartner>): SkippedState =
        repository.fetchSkippedPartners(shown.size, LIMIT).fold(
            onSuccess = { page ->
                // A partner skipped again between two pages stays once, where it was first shown.
                val partners = (shown + page.skippedPartners).distinctBy { it.partner.id }
                if (partners.isEmpty()) SkippedState.Empty else SkippedState.Content(partners, page.totalCount)
            },
            onFailure = { SkippedState.Error },
        )

    companion object {
        private const val LIMIT = 20
    }
}
