/*
 * The user-rating master as one value: read and written whole, or observed. UserRatingMasterDao
 * builds it from the stored selections; its Room implementation runs the read and the write in a
 * transaction.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface SelectionMasterDao {
    fun getMaster(): UserRatingMaster

    fun insert(master: UserRatingMaster)

    fun observeMaster(): Flow<UserRatingMaster>
}
