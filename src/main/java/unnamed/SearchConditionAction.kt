/*
 * Actions on the search condition held in the app: Clear drops the one held, so that the next
 * screen reads the condition just fetched from the server (the launch dispatches it after fetching).
 */
package unnamed

sealed class SearchConditionAction : Message3 {
    data object Clear : SearchConditionAction()
}
