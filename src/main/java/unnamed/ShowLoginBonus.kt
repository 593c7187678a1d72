/*
 * A data class carrying one item type and marked with SingletonMarker2; equality compares
 * itemType.
 */
package unnamed

data class ShowLoginBonusAction(val itemType: ListItemType) : SingletonMarker2
