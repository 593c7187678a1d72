/*
 * A data-less ChatSearchState singleton, so every reference is the same instance.
 */
package unnamed

object LoadingContentState : ChatSearchState
