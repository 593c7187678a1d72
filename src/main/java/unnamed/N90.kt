/*
 * kotlinx.coroutines' CoroutineDispatcher under the name that the repositories take it by.
 */
package unnamed

typealias N90 = kotlinx.coroutines.CoroutineDispatcher
