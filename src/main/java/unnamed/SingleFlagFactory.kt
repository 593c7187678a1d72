/*
 * Specializes LockFreeQueue for nullable TimedRunnable elements, constructed with false.
 */
package unnamed

class SingleFlagFactory : LockFreeQueue<TimedRunnable?>(false)
