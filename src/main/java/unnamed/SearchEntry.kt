/*
 * A search entry is either the last-used condition or a saved condition with its id and name.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition

sealed interface SearchEntry {
    data class LastTime(val condition: SearchCondition) : SearchEntry

    data class Saved(val id: Long, val name: String, val condition: SearchCondition) : SearchEntry
}
