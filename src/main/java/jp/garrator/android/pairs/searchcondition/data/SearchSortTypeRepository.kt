/*
 * Reads and changes the normal-search sort id kept in session preferences under
 * SearchNormalSortId, with 1 as the fallback, and builds the sort options to show. getSortTypes
 * reads the stored id, reloads the current user and fetches the profile master, then marks the
 * matching option as checked. applySortId and getSortTypes both read through getSortId, and all
 * three suspend functions return failures inside Result instead of throwing.
 */
package jp.garrator.android.pairs.searchcondition.data

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import unnamed.MeRepository2
import unnamed.ProfileRepository
import unnamed.SearchSortType

class SearchSortTypeRepository(
    private val preference: SessionVolatilePreferenceType,
    private val masterRepository: ProfileRepository,
    private val meRepository: MeRepository2
) {

    /**
     * Emits true whenever the preference flow carries an id other than 1, and flatMapLatest drops
     * a pending emission once a newer id arrives.
     */
    val isChangedSortType: Flow<Boolean> = preference
        .getFlow<Long>(SessionVolatilePreferenceType.Target.SearchNormalSortId, 1L)
        .flatMapLatest {
            flow {
                emit(isNotDefaultSortId(it))
            }
        }

    // 1 is the default sort id
    private fun isNotDefaultSortId(id: Long): Boolean = id != 1L

    suspend fun applySortId(sortId: Long) = kotlin.runCatching {
        // An unchanged id is not written and yields false. For example, with 1 stored, applying 1
        // gives success(false), while applying 3 writes the new id and gives true. A failed read
        // stops before any write.
        if (sortId == getSortId().getOrThrow()) {
            return@runCatching false
        }
        preference.putValueSuspend(SessionVolatilePreferenceType.Target.SearchNormalSortId, sortId)
        return@runCatching true
    }

    suspend fun getSortId() = kotlin.runCatching {
        preference.readValueSuspend<Long>(SessionVolatilePreferenceType.Target.SearchNormalSortId, 1L)
            .toLong()
    }

    suspend fun getSortTypes() = kotlin.runCatching {
        val currentSortedId = getSortId().getOrThrow()
        val me = meRepository.reloadMe().getOrThrow()
        val master = masterRepository
            .fetchProfile()
            .getOrThrow()
            .searchCondition
            .sortedBy
        return@runCatching master.map {
            SearchSortType(
                id = it.id,
                name = it.name,
                isSelected = it.id == currentSortedId,
                isPremiumOnly = me.gender == Gender.Male && it.isPremium
            )
        }
    }
}
