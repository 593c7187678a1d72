/*
 * List provider whose items are ScreenState values, adding no members of its own.
 */
package unnamed

interface ScreenStateSource: ListProvider<ScreenState>
