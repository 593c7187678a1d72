/*
 * kotlinx.coroutines' CoroutineDispatcher under the name that the files use for an injected
 * dispatcher.
 */
package unnamed

typealias ChatNotifier = kotlinx.coroutines.CoroutineDispatcher
