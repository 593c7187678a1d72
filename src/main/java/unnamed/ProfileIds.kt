/*
 * The view ids that the partner profile screen looks up inside its list items: the marker whose
 * position tells whether a section is on screen, and the committed-option icon of the images.
 */
package unnamed

object ProfileIds {
    val centerVerticalSpace: Int = R.id.center_vertical_space
    val committedOptionIcon: Int = R.id.committed_option_icon
}
