/*
 * The base of the app's dialog fragments: a Jetpack DialogFragment.
 */
package unnamed

typealias BaseDialogFragment2 = androidx.fragment.app.DialogFragment
