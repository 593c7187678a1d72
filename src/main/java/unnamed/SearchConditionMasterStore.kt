/*
 * The search-condition master as one value: built from the stored tables, written back to them,
 * or observed. SearchConditionMasterDao supplies all three from its per-table members.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface SearchConditionMasterStore {
    fun observeMaster(): Flow<SearchConditionMaster>

    fun toSearchConditionMaster(): SearchConditionMaster

    fun applySearchConditionMaster(searchConditionMaster: SearchConditionMaster)
}
