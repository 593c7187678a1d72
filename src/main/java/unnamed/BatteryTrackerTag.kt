/*
 * The log tag for battery charging tracker messages, built with the worker logger's prefix.
 */
package unnamed

private val TAG: String = WorkLogger.tagWithPrefix("BatteryChrgTracker")
