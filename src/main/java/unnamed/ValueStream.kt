/*
 * Marker type for a SuspendProcessor of HttpRequest that adds no members.
 */
package unnamed

interface ValueStream : SuspendProcessor<HttpRequest>
