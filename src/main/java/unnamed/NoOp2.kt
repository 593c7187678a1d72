/*
 * A singleton ChatSearchState with no data, where every reference shares one instance.
 */
package unnamed

object NoOp2 : ChatSearchState
