/*
 * The layout and view ids that ToolbarFragmentBinding inflates and looks up: the single verification's toolbar over its
 * navigation host (the host's id is the one SingleVerificationActivity finds it by).
 */
package unnamed

object ToolbarFragmentLayouts {
    const val toolbarFragment = R.layout.toolbar_fragment
}

object ToolbarFragmentIds {
    const val fragmentContainer = R.id.navHostFragment
    const val toolbar = R.id.toolbar
}
