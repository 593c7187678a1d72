/*
 * Declares an empty marker interface whose type parameter must be non-null.
 */
package unnamed

interface TypedHolder<T :Any>
