/*
 * Default style attributes that custom views pass to their superclass constructor: the card
 * view's theme attribute from the Material library.
 */
package unnamed

object ViewDefaults {
    val materialCardViewStyle: Int = com.google.android.material.R.attr.materialCardViewStyle
}
