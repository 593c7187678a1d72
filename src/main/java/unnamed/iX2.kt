/*
 * Ids of the colours that the desired-profile editor paints its menu item's title with: textActive
 * while the action can be taken, textInactive while it can't.
 */
package unnamed

object iX2 {
    val textActive = R.color.text_active
    val textInactive = R.color.text_inactive
}
