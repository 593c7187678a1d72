/*
 * The base of the app's view models: a Jetpack ViewModel, under the name the screens extend.
 */
package unnamed

typealias BaseViewModel = androidx.lifecycle.ViewModel
