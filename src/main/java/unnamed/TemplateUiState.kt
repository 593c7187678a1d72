/*
 * Carries whether a template is shown and the text resource to show for it.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

data class TemplateUiState(
    val showTemplate: Boolean,
    val template: TextResource,
)
