/*
 * Takes each (user ID, committed flag) pair from a flow and writes it to the repository as a
 * favorite update.
 */
package jp.garrator.android.pairs.searchnormal.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.FlowCollector2

/**
 * emit内をsuspendでblockして，更新処理が終わるまで次のemitを待たせる．
 */
internal class UpdateUserCommittedCollector<T>(private val viewModel: SearchNormalViewModel) : FlowCollector2<T> {
    override suspend fun emit(value: T) {
        // A value that is not such a Pair fails the cast and throws.
        val (userId, committed) = value as Pair<*, *>
        viewModel.searchNormalRepository.updateFavorite(userId as CoreUserType.ID, committed as Boolean)
    }
}
