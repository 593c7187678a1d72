/*
 * Wraps a haptic Int without boxing, and its lower and upper bounds come from
 * PlatformHapticConstants rather than being set here.
 */
package unnamed

@JvmInline
value class HapticConstants(val value: Int) {

    companion object {

        val minValue: HapticConstants get() = PlatformHapticConstants.minValue

        val maxValue: HapticConstants get() = PlatformHapticConstants.maxValue
    }
}
