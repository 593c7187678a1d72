/*
 * Holds a chosen country and state as ids, plus a display name, and resolves them back to master
 * entries from supplied lists. Each lookup wraps its match in a selection marked Normal, or
 * returns null when nothing matches.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCountryMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterSelection
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionStateMasterType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

data class SearchConditionStateSelection(
    private val countryId: Long,
    private val stateId: Long,
    val name: String
) {
    fun findCountryMaster(masters: List<SearchConditionCountryMasterType>): SearchConditionMasterSelection? {
        val master = masters.firstOrNull { it.id == countryId }
        return master?.let { SearchConditionMasterSelection(it, MasterValueType.Normal) }
    }

    fun findStateMaster(masters: List<SearchConditionStateMasterType>): SearchConditionMasterSelection? {
        // Both ids must match, so a state id is matched only within its own country; if several
        // entries match, the first one wins.
        val master = masters.firstOrNull { it.countryId == countryId && it.id == stateId }
        return master?.let { SearchConditionMasterSelection(it, MasterValueType.Normal) }
    }
}
