/*
 * A single shared ChatEvent instance that carries no state.
 */
package unnamed

object ChatEventInstance : ChatEvent
