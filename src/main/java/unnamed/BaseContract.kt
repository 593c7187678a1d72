/*
 * The base contract that Refreshable extends. It declares no members.
 */
package unnamed

interface BaseContract
