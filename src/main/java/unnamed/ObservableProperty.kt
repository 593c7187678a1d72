/*
 * A delegate that stores a value and lets subclasses veto or react to each assignment.
 */
package unnamed

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value = initialValue

    override fun getValue(thisRef: Any?, property: PropertyDescriptor<*>): V = value

    /** Returns false to reject the new value. */
    protected open fun beforeChange(property: PropertyDescriptor<*>, oldValue: V, newValue: V): Boolean = true

    protected abstract fun afterChange(property: PropertyDescriptor<*>, oldValue: V, newValue: V)

    /**
     * Order matters: beforeChange sees the old value still stored. A rejection leaves it unchanged
     * and skips afterChange, which only runs once the new value is in place.
     */
    open fun setValue(thisRef: Any?, property: PropertyDescriptor<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
