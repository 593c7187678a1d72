/*
 * Holds startTime, read once from Color2.Black.value, which Java callers reach through the
 * Timestamps class.
 */
@file:JvmName("Timestamps")

package unnamed

val startTime: Long = Color2.Black.value.toLong()
