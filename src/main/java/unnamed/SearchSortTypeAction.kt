/*
 * The one-shot actions that the sort-order picker's view model sends to its sheet: the premium page to open, the sort
 * order updated, or the update failed.
 */
package unnamed

sealed interface SearchSortTypeAction
