/*
 * A marker interface that adds nothing to Collection except its own type.
 */
package unnamed

interface TypedCollection<E> : Collection<E>
