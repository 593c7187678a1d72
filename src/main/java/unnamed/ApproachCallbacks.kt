/*
 * The screen behind the like dialog (LikeCustomDialog), told how it ended: its primary action
 * (onDestroy2), its secondary one (onStart2) or a cancel (onStop2). The approach screens
 * (ApproachFragment, ApproachDialog) are it.
 */
package unnamed

interface ApproachCallbacks {
    fun onStart2()

    fun onStop2()

    fun onDestroy2()
}
