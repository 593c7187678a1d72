/*
 * Carries an immutable enabled flag; the target argument is accepted but never stored.
 */
package unnamed

internal class FlagState(
    target: FlagTarget? = null,
    val enabled: Boolean = false,
) {
    // The target is not retained: reads always give null and writes are ignored.
    var target: FlagTarget?
        get() = null
        set(value) {}
}
