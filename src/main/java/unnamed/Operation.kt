/*
 * A request that a RequestExecutor executes to give a T. It declares no members.
 */
package unnamed

interface Operation<T>
