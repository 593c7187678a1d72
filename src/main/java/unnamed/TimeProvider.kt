/*
 * Declares one method that returns a time value as a Long count of milliseconds.
 */
package unnamed

interface TimeProvider {
    fun getTimeMillis(): Long
}
