/*
 * A Compose State (a value that recomposes its readers), under the name the components use.
 */
package unnamed

typealias ComposeState<T> = androidx.compose.runtime.State<T>
