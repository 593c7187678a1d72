/*
 * Collection of regex match groups that also supports lookup by index, where a group may be null.
 */
package unnamed

import kotlin.text.MatchGroup

public interface MatchGroupCollection : Collection<MatchGroup> {
    /**
     * Returns the group with the specified [index] from the collection.
     */
    public operator fun get(index: Int): MatchGroup?
}
