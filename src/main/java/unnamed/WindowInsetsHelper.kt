/*
 * Shows or hides a window's system bars and sets how they come back (the camera screens hide them): AndroidX Core's
 * WindowInsetsControllerCompat, built from the window and a view in it, under the name the screens use.
 */
package unnamed

typealias WindowInsetsHelper = androidx.core.view.WindowInsetsControllerCompat
