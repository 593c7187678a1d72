/*
 * A screen that can stand at the root of the app's task, such as the top screen.
 */
package unnamed

interface TopLevelScreen {
    fun isRootScreen(): Boolean
}
