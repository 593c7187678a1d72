/*
 * Sealed sentinel type whose single case is the NoValue2 object.
 */
package unnamed

sealed class Sentinel : Cancellable {
    object NoValue2 : Sentinel()
}
