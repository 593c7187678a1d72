/*
 * Declares an empty interface that types implement only as a tag.
 */
package unnamed

public interface Marker2
