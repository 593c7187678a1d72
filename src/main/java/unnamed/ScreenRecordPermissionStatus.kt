/*
 * Wraps a single Boolean holding the screen recording permission status.
 */
package unnamed

data class ScreenRecordPermissionStatus(
    val value: Boolean,
)
