/*
 * Generic marker interface with no members, typed only by a result R.
 */
package unnamed

interface ResultMarker<R>
