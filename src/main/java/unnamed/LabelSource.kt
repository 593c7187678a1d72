/*
 * Exposes attributes together with a text label.
 */
package unnamed

interface LabelSource {
    val attributes: Attributes
    val label: String
}
