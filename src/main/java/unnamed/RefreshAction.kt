/*
 * A sealed refresh action whose one case carries the master selections to refresh. That case
 * writes its equals, hashCode and toString by hand, based on the list alone.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType

sealed class RefreshAction : Cancellable {
    class RefreshSelectedValues(val selectedValues: List<MasterSelectionType>) : RefreshAction() {
        /**
         * Two instances are equal when their lists hold equal elements in the same order, since
         * List equality is positional.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RefreshSelectedValues) return false

            if (selectedValues != other.selectedValues) return false

            return true
        }

        override fun hashCode(): Int {
            return selectedValues.hashCode()
        }

        override fun toString(): String {
            return "RefreshSelectedValues(selected=$selectedValues)"
        }
    }
}
