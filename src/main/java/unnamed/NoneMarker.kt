/*
 * Stateless singleton that implements CollapsingToolbarGridScope and adds no members of its own.
 */
package unnamed

public object NoneMarker : CollapsingToolbarGridScope
