/*
 * Reads a measurable's LabeledText parent-data labels, or null when they are absent.
 */
package unnamed

import androidx.compose.ui.layout.Measurable

val Measurable.accessToken: Any?
    get() = (parentData as? LabeledText)?.primaryLabel

val Measurable.refreshToken: Any?
    get() = (parentData as? LabeledText)?.secondaryLabel
