/*
 * A stateless singleton EmptyContent for places that need one with no data.
 */
package unnamed

public object NoOpMarker2 : EmptyContent
