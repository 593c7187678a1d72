/*
 * Holds search entries in memory in a state flow, and observers get them sorted with the last-time
 * entry first. Lookups read the current snapshot and return a failed Result when nothing matches,
 * and writes replace the whole list so each change reaches collectors.
 */
package jp.garrator.android.pairs.searchcondition.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import unnamed.SearchEntry

class SearchConditionPresetItemsMemoryDataSource {
    private val items: MutableStateFlow<List<SearchEntry>> = MutableStateFlow(emptyList())

    private val comparator: Comparator<SearchEntry> =
        Comparator { a, b -> compareItems(a, b) }

    companion object {
        /**
         * Saved entries are ordered by descending id: for ids 3 and 7, -1 * 3.compareTo(7) is 1,
         * so 7 sorts first.
         */
        private fun compareItems(a: SearchEntry, b: SearchEntry): Int {
            if (a is SearchEntry.LastTime) {
                return -1
            }
            if (b is SearchEntry.LastTime) {
                return 1
            }
            if (a is SearchEntry.Saved && b is SearchEntry.Saved) {
                return -1 * a.id.compareTo(b.id)
            }

            return 0
        }
    }

    fun findLastTime(): Result<SearchEntry.LastTime> = kotlin.runCatching {
        items.value.filterIsInstance<SearchEntry.LastTime>().first()
    }

    fun findById(id: Long): Result<SearchEntry.Saved> = kotlin.runCatching {
        items.value.filterIsInstance<SearchEntry.Saved>().first { item ->
            item.id == id
        }
    }

    /**
     * Sorting happens on each emission, so the stored list keeps its insertion order.
     */
    fun observe(): Flow<List<SearchEntry>> = items.map { inputs ->
        inputs.sortedWith(comparator)
    }

    fun removeById(id: Long) {
        items.update { current -> withoutId(current, id) }
    }

    fun setItems(targets: List<SearchEntry>) = items.update { targets }

    /**
     * Counts only saved entries and ignores the last-time entry.
     */
    fun count(): Int = items.value.count { item -> item is SearchEntry.Saved }

    /**
     * Drops any saved entry with the same id before appending, so a saved id appears at most once.
     */
    fun add(target: SearchEntry.Saved) {
        items.update { current -> withoutId(current, target.id) + target }
    }


    /**
     * コンテンツから指定されたIDを排除したものを返す
     *
     */
    private fun withoutId(items: List<SearchEntry>, id: Long): List<SearchEntry> = items.filter { item ->
        !(item is SearchEntry.Saved && item.id == id)
    }
}
