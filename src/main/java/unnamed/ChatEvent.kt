/*
 * An event that the legacy chat screen's view model queues for LegacyChatActivity: the view model
 * adds it to its EventBuffer, ChatEventCollector handles it and the view model then drops it.
 */
package unnamed

interface ChatEvent
