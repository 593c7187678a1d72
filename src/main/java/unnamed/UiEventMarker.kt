/*
 * Declares an empty marker interface that adds no members or behavior to its implementers.
 */
package unnamed

interface UiEventMarker
