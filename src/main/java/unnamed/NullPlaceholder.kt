/*
 * Declares a stateless singleton chat event that carries no data.
 */
package unnamed

object NullPlaceholder : ChatEvent
