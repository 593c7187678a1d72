/*
 * A stored value that is read as a flow (data) and changed through suspending transforms
 * (updateData): androidx DataStore, under the name that the repositories hold it by.
 */
package unnamed

typealias DataHolder<T> = androidx.datastore.core.DataStore<T>
