/*
 * The layout and view ids that FrameToolbarBinding inflates and looks up: a toolbar over a frame that holds one
 * fragment (the visitor list's activity).
 */
package unnamed

object FrameToolbarLayouts {
    const val frameToolbar = R.layout.frame_toolbar
}

object FrameToolbarIds {
    const val container = R.id.container
    const val toolbar = R.id.toolbar
}
