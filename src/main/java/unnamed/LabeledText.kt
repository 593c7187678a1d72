/*
 * Exposes a primary and a secondary text label for an implementer to supply.
 */
package unnamed

interface LabeledText {
    val primaryLabel: String
    val secondaryLabel: String
}
