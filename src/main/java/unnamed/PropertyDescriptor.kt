/*
 * Describes a reflected property and reports whether it is const or lateinit.
 */
package unnamed

interface PropertyDescriptor<out V : Any?> : ReflectedCallable<V> {
    val isConst: Boolean
    val isLateinit: Boolean

    interface Accessor<V : Any?> : ReflectedFunction<V>
}
