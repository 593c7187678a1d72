/*
 * Contract for a store that exposes ToastPlacement state and supports dispatch and reset.
 */
package unnamed

public interface StateStore {

    public val stateFlow: ValueHolder3<ToastPlacement>

    public fun reset()

    public fun dispatch(placement: ToastPlacement)
}
