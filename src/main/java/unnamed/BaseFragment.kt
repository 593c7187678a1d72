/*
 * The base of the app's fragments: a Jetpack Fragment, under the name the screens extend.
 */
package unnamed

typealias BaseFragment = androidx.fragment.app.Fragment
