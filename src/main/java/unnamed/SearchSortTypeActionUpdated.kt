/*
 * A single action value signalling that the search sort type was updated.
 */
package unnamed

data object SearchSortTypeActionUpdated : SearchSortTypeAction
