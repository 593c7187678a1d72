/*
 * A DrawScope that also exposes a single parameterless action callback.
 */
package unnamed

interface ActionListener : DrawScope {
    fun onAction()
}
