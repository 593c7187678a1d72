/*
 * The event that a SizedContent's listener receives. It declares no members.
 */
package unnamed

interface ListenerEvent
