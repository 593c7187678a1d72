/*
 * Declares another data-free singleton chat event.
 */
package unnamed

object EmptyPlaceholder : ChatEvent
