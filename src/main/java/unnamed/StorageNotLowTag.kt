/*
 * Holds the prefixed logging tag for storage-not-low tracking.
 */
package unnamed

object StorageNotLowTag {
    @JvmStatic
    val TAG: String = Logger3.tagWithPrefix("StorageNotLowTracker")
}
