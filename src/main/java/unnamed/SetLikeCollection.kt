/*
 * Marker interface that adds no members beyond its parent ListProvider type.
 */
package unnamed

interface SetLikeCollection : ListProvider<l50>
