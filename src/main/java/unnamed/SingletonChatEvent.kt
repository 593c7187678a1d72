/*
 * Declares a single, member-free ChatEvent instance shared by every reference.
 */
package unnamed

object SingletonChatEvent : ChatEvent
