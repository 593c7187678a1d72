/*
 * An hour of the day (0-23) as the settings screens and the user setting carry it.
 */
package unnamed

data class LocalTimeValue(val value: Int) {
    fun hour(): Int = value
}
