/*
 * The kind of the app store's state (AppState): a store state (ProfileMarker) that carries the
 * app's lifecycle.
 */
package unnamed

interface AppLifecycleProfileMarker : ProfileMarker
