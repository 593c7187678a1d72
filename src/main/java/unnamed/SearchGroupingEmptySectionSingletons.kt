/*
 * Keeps two composable lambdas as long-lived singletons. The first shows a curated empty-section
 * item inside a Surface, filled with fixed sample values and an event handler that ignores every
 * event. The second renders the curated-empty button label from a string resource for a
 * ButtonScope slot.
 */
package unnamed

import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingState

internal object SearchGroupingEmptySectionSingletons {
    val surfaceContent: @Composable () -> Unit =
        @Composable {
            Surface {
                CuratedEmptySectionItem(
                    item =
                        SearchGroupingState.GroupItem.CuratedEmptyItem(
                            variantKey = "type",
                            storyID = "id",
                            searchResultCount = 3,
                            message = "\u3042\u306a\u305f\u306e\u3053\u3068\u304c\u597d\u307f",
                            primaryActionUrl = "",
                        ),
                    onEvent = {},
                )
            }
        }

    val primaryButtonContent: @Composable ButtonScope.() -> Unit =
        @Composable {
            Text(stringResource(StringIds.searchGroupingCuratedEmptyButtonLabel))
        }
}
