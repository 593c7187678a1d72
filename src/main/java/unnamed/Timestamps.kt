/*
 * Holds startTime, read once from Color.Black.value, which Java callers reach through the
 * Timestamps class.
 */
@file:JvmName("Timestamps")

package unnamed

val startTime: Long = Color.Black.value.toLong()
