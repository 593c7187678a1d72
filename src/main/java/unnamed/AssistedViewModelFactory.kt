/*
 * The view-model factory that builds a view model from its screen's saved state (the guide screens' Factory
 * interfaces): the app's ViewModelFactory under the name they use.
 */
package unnamed

typealias AssistedViewModelFactory<VM> = ViewModelFactory<VM>
