/*
 * Holds the prefixed logging tag shared by BatteryNotLowTracker's log calls.
 */
package unnamed

/**
 * Tags for logging from [BatteryNotLowTracker]
 */
internal object BatteryNotLowTrackerTags {
    val TAG: String = Logger.tagWithPrefix("BatteryNotLowTracker")
}
