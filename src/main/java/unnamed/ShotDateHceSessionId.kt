/*
 * Wraps a session ID string so that other strings cannot be passed in its place.
 */
package unnamed

data class ShotDateHceSessionId(val value: String)
