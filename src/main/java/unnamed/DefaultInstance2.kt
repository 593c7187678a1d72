/*
 * Stateless singleton ChatEvent, so every use refers to one shared instance.
 */
package unnamed

object DefaultInstance2 : ChatEvent
