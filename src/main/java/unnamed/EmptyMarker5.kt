/*
 * A singleton ChatEvent that carries no data, so every use refers to the same instance.
 */
package unnamed

object EmptyMarker5 : ChatEvent
