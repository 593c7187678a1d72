/*
 * Reads a field of type V from a T; SelectionFilter gives its selection state as one. No members.
 */
package unnamed

interface FieldAccessor<T, V>
