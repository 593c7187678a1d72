/*
 * Chat event that closes the chat screen (ChatEventCollector finishes the activity).
 */
package unnamed

object CloseScreenEvent : ChatEvent
