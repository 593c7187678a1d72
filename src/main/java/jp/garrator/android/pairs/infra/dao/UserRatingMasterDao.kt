/*
 * Lets a raw list of user rating selections serve as a SelectionMasterDao. Implementers store and
 * observe the list, while the defaults wrap it in UserRatingMaster for reads and unwrap its
 * selections for writes.
 */
package jp.garrator.android.pairs.infra.dao

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.user_rating.UserRatingSelectionMaster
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.SelectionMasterDao
import unnamed.UserRatingMaster

interface UserRatingMasterDao : SelectionMasterDao {

    fun observeSelections(): Flow<List<UserRatingSelectionMaster>>

    fun getSelections(): List<UserRatingSelectionMaster>

    fun saveSelections(selections: List<UserRatingSelectionMaster>)

    override fun getMaster(): UserRatingMaster = UserRatingMaster(getSelections())

    override fun insert(master: UserRatingMaster) {
        saveSelections(master.selections)
    }

    /**
     * Each emitted list is wrapped again, so subscribers get a new UserRatingMaster for every
     * emission.
     */
    override fun observeMaster(): Flow<UserRatingMaster> = observeSelections().map { UserRatingMaster(it) }
}
