/*
 * Tells whether a value is selected and exposes that state as an accessor from values to booleans.
 */
package unnamed

interface SelectionFilter<T> {
    fun isSelected(value: T): Boolean
    fun getSelectionState(): FieldAccessor<T, Boolean>
}
