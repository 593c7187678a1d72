/*
 * Declares an empty singleton object with no supertype and no members.
 */
package unnamed

object SingletonHolder
