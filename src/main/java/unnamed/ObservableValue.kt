/*
 * A value of type T that can be observed; FlagProvider exposes its flag as one. No members.
 */
package unnamed

interface ObservableValue<T>
