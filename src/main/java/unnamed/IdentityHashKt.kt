/*
 * Provides the JVM identity hash, ignoring any overridden hashCode.
 */
package unnamed

internal actual fun identityHashCode(obj: Any?): Int = System.identityHashCode(obj)
