/*
 * Narrows add and remove to return CopyOnUpdateSet; @UnsafeVariance lets the covariant E appear as
 * a parameter.
 */
package unnamed

public interface CopyOnUpdateSet<out E> : ExtendedSet<E>, ImmutableMarker {

    override fun add(element: @UnsafeVariance E): CopyOnUpdateSet<E>

    override fun remove(element: @UnsafeVariance E): CopyOnUpdateSet<E>
}
