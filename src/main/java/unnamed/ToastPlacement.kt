/*
 * A toast that a screen posts to the app's toast store (NotificationStore), with where it shows:
 * Top puts the action's text and icon at the top of the screen, as ToastPresenter does.
 */
package unnamed

sealed interface ToastPlacement {
    data class Top(val action: ProfileAction) : ToastPlacement
}
