/*
 * A single stateless ChatEvent instance that every use of it shares.
 */
package unnamed

object DefaultSingleton2 : ChatEvent
