/*
 * A single action value signalling that the search sort type could not be updated.
 */
package unnamed

data object SearchSortTypeActionFailed : SearchSortTypeAction
