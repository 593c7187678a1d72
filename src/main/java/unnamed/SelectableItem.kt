/*
 * One row of a selectable list (ShotDateAreaSpotList): its id, the text it shows and whether it is selected.
 */
package unnamed

data class SelectableItem<T>(
    val identity: T,
    val value: String,
    val isEnable: Boolean,
)
