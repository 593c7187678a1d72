/*
 * Immutable holder for a session identifier that may be null.
 */
package unnamed

data class FirebaseSessionsData(val sessionId: String?)
