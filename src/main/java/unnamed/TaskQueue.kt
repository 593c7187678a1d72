/*
 * A ListProvider of QueuedTask elements that adds no members of its own.
 */
package unnamed

interface TaskQueue : ListProvider<QueuedTask> {

}
