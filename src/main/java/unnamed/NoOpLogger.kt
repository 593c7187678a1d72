/*
 * Single shared ChatEvent instance that adds no members of its own.
 */
package unnamed

object NoOpLogger : ChatEvent
