/*
 * A minute of the hour (0-59) as the notification settings carry the pickup time beside its hour
 * (LocalTimeValue).
 */
package unnamed

data class MinuteValue(val value: Int)
