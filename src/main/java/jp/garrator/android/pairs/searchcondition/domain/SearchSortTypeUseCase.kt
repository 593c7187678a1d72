/*
 * Builds the search sort options by loading the current user and the available sort types at the
 * same time, then pairing each sort type with whether that user may use premium search conditions.
 * Any failure in either load comes back as a failed Result instead of being thrown.
 */
package jp.garrator.android.pairs.searchcondition.domain

import jp.garrator.android.pairs.searchcondition.data.SearchSortTypeRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.ImmutableList
import unnamed.ImmutableListFactory
import unnamed.MeRepository
import unnamed.SearchSortTypeItem

class SearchSortTypeUseCase(
    private val meRepository: MeRepository,
    private val searchSortTypeRepository: SearchSortTypeRepository,
) {
    suspend fun getSortItems(): Result<ImmutableList<SearchSortTypeItem>> = runCatching {
        // If either load fails, this scope cancels the other before runCatching catches the error.
        coroutineScope {
            // 全てを並列に走らせる
            val meDeferred = async { meRepository.reloadMe() }
            val sortTypesDeferred = async { searchSortTypeRepository.getSortTypes() }

            // meResultを待って処理
            val me = meDeferred.await().getOrThrow()
            val isEligible = me.isEligibleForPremiumSearchCondition()

            // sortTypesResultを待って処理
            val sortTypes = sortTypesDeferred.await().getOrThrow()

            // Each sort type keeps its order and gets the same eligibility flag.
            ImmutableListFactory.toImmutableList(
                sortTypes.map { sortType ->
                    SearchSortTypeItem(sortType, isEligible)
                }
            )
        }
    }
}
