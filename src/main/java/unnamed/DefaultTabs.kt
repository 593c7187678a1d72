/*
 * Returns the three label variants in a fixed order: bare, filled, outlined.
 */
package unnamed

internal fun defaultTabs(): List<LabelVariant> {
    return listOf(LabelVariant.BareLabel, LabelVariant.FilledLabel, LabelVariant.OutlinedLabel)
}
