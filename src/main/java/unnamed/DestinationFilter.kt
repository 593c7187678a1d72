/*
 * Decides whether a navigation destination belongs to a configured set of ids by walking up from
 * the destination through its enclosing graphs. The Builder seeds that set with its graph's start
 * destination and can attach a TopLevelFilter and a Predicate. matches uses only the ids;
 * topLevelFilter and predicate are simply carried for callers to read.
 */
package unnamed

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination

/**
 * Matches a [NavDestination] against a set of destination ids, and carries an optional
 * [TopLevelFilter] and [Predicate].
 */
class DestinationFilter private constructor(
    private val destinationIds: Set<Int>,
    val topLevelFilter: TopLevelFilter?,
    val predicate: Predicate?
) {

    /**
     * Returns true if the given destination matches one of the destination ids provided in the
     * destination set, false otherwise.
     */
    fun matches(destination: NavDestination): Boolean {
        // hierarchy yields the destination itself first, then each enclosing graph up to the root,
        // so a nested destination can match through an ancestor's id.
        for (node: NavDestination in destination.hierarchy) {
            if (destinationIds.contains(node.id)) {
                // A matching graph counts only when the original destination is that graph's start
                // destination, resolved through any nested start graphs; other screens inside the
                // graph do not match.
                if (node is NavGraph) {
                    // If it's a graph check that it is the same as the graph start.
                    val start = node.findStartDestination()
                    if (destination.id == start.id) {
                        return true
                    }
                } else {
                    // Graphs are handled above, so in case it is a destination just return that we
                    // have a match.
                    return true
                }
            }
        }
        // Reached when no node in the chain has a listed id.
        return false
    }

    /** Predicate held by the filter. */
    fun interface Predicate {

        /** Returns true if the predicate passes. */
        fun test(): Boolean
    }

    /** Builder class to help with constructing a [DestinationFilter]. */
    class Builder(navGraph: NavGraph) {

        private val destinationIds: MutableSet<Int> = HashSet()
        private var topLevelFilter: TopLevelFilter? = null
        private var predicate: Predicate? = null

        /**
         * The start destination resolves to a leaf, so every built filter matches at least that
         * destination.
         */
        init {
            // Make the start destination as part of the destination matches.
            destinationIds.add(navGraph.findStartDestination().id)
        }

        /** Sets the [Predicate] and returns the builder to continue building the filter. */
        fun setPredicate(predicate: Predicate?) = apply { this.predicate = predicate }

        /**
         * Sets the [TopLevelFilter] and returns the builder to continue building the filter.
         */
        fun setTopLevelFilter(topLevelFilter: TopLevelFilter?) = apply {
            this.topLevelFilter = topLevelFilter
        }

        /** Builds the filter with a set of destinations ids. */
        fun build(): DestinationFilter {
            // The builder's own set is handed over directly rather than copied, so the filter and
            // the builder share it.
            return DestinationFilter(destinationIds, topLevelFilter, predicate)
        }
    }
}
