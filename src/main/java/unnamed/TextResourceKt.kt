/*
 * Resolves a text resource to a string using the current composition's resources.
 */
package unnamed

import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.core.resource.resolveText

@Composable
fun TextResource.asString(): String = resolveText(ResourcesProvider.currentResources())
