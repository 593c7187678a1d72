/*
 * One choice of a like-filter condition: a search-condition master entry, or an open end of a range
 * (no lower / no upper limit). Range choices are listed as [open lower, masters..., open upper];
 * SelectionMapper2 finds a held choice again in a fresh master list by id.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

sealed interface Selection {
    /** The master entry behind this choice; null for an open end. */
    val master: SearchConditionMasterType?

    /** A master entry, ordered by the master's sort, then its id. */
    data class MasterSelection(override val master: SearchConditionMasterType) : Selection, Comparable<MasterSelection> {
        val id: Long get() = master.id
        val name: String get() = master.name

        override fun compareTo(other: MasterSelection): Int =
            compareValuesBy(this, other, { it.master.sort }, { it.master.id })
    }

    data object OpenLowerSelection : Selection {
        override val master: SearchConditionMasterType? get() = null
    }

    data object OpenUpperSelection : Selection {
        override val master: SearchConditionMasterType? get() = null
    }
}

object SelectionMapper2 {
    /** [current] again from [masters] (same id), or [open] when it is open or its id is gone. */
    fun resolve(current: Selection, masters: List<SearchConditionMasterType>, open: Selection): Selection =
        (current as? Selection.MasterSelection)
            ?.let { held -> masters.find { it.id == held.id } }
            ?.let { Selection.MasterSelection(it) }
            ?: open
}

/** The choices of a range: no lower limit, the masters in order, no upper limit. */
fun List<SearchConditionMasterType>.toRangeList(): ImmutableList<Selection> =
    (listOf(Selection.OpenLowerSelection) + map { Selection.MasterSelection(it) } + Selection.OpenUpperSelection)
        .toPersistentList()

fun List<SearchConditionMasterType>.toSelectionList(): PersistentList<Selection.MasterSelection> =
    map { Selection.MasterSelection(it) }.toPersistentList()

/** The masters of [masters] whose ids are [ids], in the order of [ids]; unknown ids are dropped. */
fun List<SearchConditionMasterType>.selectionsOf(ids: List<Long>): PersistentList<Selection.MasterSelection> =
    ids.mapNotNull { id -> find { it.id == id } }.toSelectionList()
