/*
 * What a search condition row tells the search condition dispatcher: Condition.Distance, the distance master that
 * the distance bar stopped on (the group talk condition list's distance row).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionDistanceMaster

sealed class SearchAction : Message3 {
    sealed class Condition : SearchAction() {
        data class Distance(val distance: SearchConditionDistanceMaster) : Condition()
    }
}
