/*
 * Wraps a room ID number so that other Long values cannot be passed in its place.
 */
package unnamed

data class ShotDateRoomId(val value: Long)
