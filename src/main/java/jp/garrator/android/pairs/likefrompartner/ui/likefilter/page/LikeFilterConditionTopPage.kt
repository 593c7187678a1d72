/*
 * Renders a filter-conditions screen: a reset button above a scrolling list of condition rows,
 * with a loading indicator drawn over both. The top-level composable builds the list through the
 * conditionItems extension. That extension reads fields of one LikeFilterConditionUiModel and
 * gives each row one of the shared callbacks. Switches and range sliders report through
 * onItemUpdate, while state rows use onPageOpen, and the smoking row gets both. The list ends with
 * a spacer sized from lpButtonAreaHeight.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.v3.CircularFluffyLoading
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterCondition
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterConditionUiModel
import unnamed.LikeFilterConditionMultipleComponent
import unnamed.LikeFilterConditionRangeSliderComponent
import unnamed.LikeFilterConditionTopPageHeader
import unnamed.LikeFilterConditionStateComponent
import unnamed.LikeFilterConditionSwitchComponent

/**
 * The scroll state, model and loading flag all come from the caller, and every user action leaves
 * through one of the three callbacks, so changes only show once the caller passes a new condition.
 */
@Composable
fun LikeFilterConditionTopPage(
    lazyListState: LazyListState,
    condition: LikeFilterConditionUiModel,
    lpButtonAreaHeight: () -> Int,
    isLoading: Boolean,
    onItemUpdate: (LikeFilterCondition) -> Unit,
    onPageOpen: (LikeFilterCondition) -> Unit,
    onResetClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on lazyListState, so the lambda is rebuilt only when a different state object is
    // passed. It returns the negation of lazyListState.isScrollInProgress, read on every call rather than
    // captured once, and every range slider gets it.
    val isNotScrolling = remember(lazyListState) { { !lazyListState.isScrollInProgress } }
    // Only the bottom inset is used, as list content padding, so the last rows can scroll above
    // the navigation bar.
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
    // The Box lets the loading indicator overlap the column instead of taking space in it.
    return Box(
        modifier = modifier,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            LikeFilterConditionTopPageHeader(
                condition.subscriptionStatus.isResetButtonVisible,
                onResetClick,
                Modifier.padding(vertical = 8.dp)
            )
            // weight(1f) makes the list fill whatever height the reset button leaves in the
            // column.
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = lazyListState,
                contentPadding = PaddingValues(bottom = navigationBarsPadding.calculateBottomPadding()),
            ) {
                conditionItems(
                    condition,
                    isNotScrolling,
                    lpButtonAreaHeight,
                    onPageOpen,
                    onItemUpdate
                )
            }
        }
        // It is placed after the Column so it draws on top, and the list stays composed underneath
        // while isLoading is true.
        CircularFluffyLoading(
            isLoading, modifier = Modifier.align(Alignment.Center)
        )
    }
}

/**
 * Row order here is the on-screen order. Keys from ListKey keep each row's identity across model
 * changes, and contentType groups rows built by the same component so their compositions can be
 * reused.
 */
private fun LazyListScope.conditionItems(
    model: LikeFilterConditionUiModel,
    isNotScrolling: () -> Boolean,
    lpButtonAreaHeight: () -> Int,
    onPageOpen: (LikeFilterCondition) -> Unit,
    onItemUpdate: (LikeFilterCondition) -> Unit,
) {
    item(
        key = ListKey.Header,
        contentType = ListContentType.Header,
        content = { LikeFilterConditionHeader() },
    )
    // Switch rows pass onItemUpdate as onCheckedChange.
    item(
        key = ListKey.ApplyStatus,
        contentType = ListContentType.LikeFilterConditionSwitchComponent,
        content = {
            val uiModel = model.applyStatus
            LikeFilterConditionSwitchComponent(
                item = uiModel,
                onItemUpdate = onItemUpdate,
            )
        }
    )
    item(
        key = ListKey.ApplyToVisitorStatus,
        contentType = ListContentType.LikeFilterConditionSwitchComponent,
        content = {
            val uiModel = model.applyToVisitorStatus
            LikeFilterConditionSwitchComponent(
                item = uiModel,
                onItemUpdate = onItemUpdate,
            )
        }
    )
    // Range sliders pass onItemUpdate as onValueChangeFinished and share the page's isNotScrolling
    // lambda.
    item(
        key = ListKey.Age,
        contentType = ListContentType.LikeFilterConditionRangeSliderComponent,
        content = {
            val uiModel = model.age
            LikeFilterConditionRangeSliderComponent(
                data = uiModel,
                onValueChangeFinished = onItemUpdate,
                isNotScrolling = isNotScrolling,
            )
        }
    )
    // This divider has no key, so the list falls back to a position-based key, and inserting a row
    // above it shifts that key.
    item(content = {
        LikeFilterConditionDivider()
    })
    // The residence row only gets onPageOpen and has no update callback.
    item(
        key = ListKey.Residence,
        contentType = ListContentType.LikeFilterConditionStateComponent,
        content = {
            val uiModel = model.residence
            LikeFilterConditionStateComponent(
                item = uiModel,
                onPageOpen = onPageOpen,
            )
        }
    )
    item(content = {
        LikeFilterConditionDivider()
    })
    item(
        key = ListKey.Height,
        contentType = ListContentType.LikeFilterConditionRangeSliderComponent,
        content = {
            val uiModel = model.height
            LikeFilterConditionRangeSliderComponent(
                data = uiModel,
                onValueChangeFinished = onItemUpdate,
                isNotScrolling = isNotScrolling,
            )
        }
    )
    item(
        key = ListKey.AnnualIncome,
        contentType = ListContentType.LikeFilterConditionRangeSliderComponent,
        content = {
            val uiModel = model.annualIncome
            LikeFilterConditionRangeSliderComponent(
                data = uiModel,
                onValueChangeFinished = onItemUpdate,
                isNotScrolling = isNotScrolling,
            )
        }
    )
    // The smoking row is the only one given both callbacks, one for updating the item and one for
    // opening a page.
    item(
        key = ListKey.Smoking,
        contentType = ListContentType.LikeFilterConditionMultipleComponent,
        content = {
            val uiModel = model.smoking
            LikeFilterConditionMultipleComponent(
                data = uiModel,
                onItemUpdate = onItemUpdate,
                openPage = onPageOpen,
            )
        }
    )
    // Identity proof is the last condition row, and the spacer after it is unkeyed like the
    // dividers.
    item(
        key = ListKey.IdentityProofStatus,
        contentType = ListContentType.LikeFilterConditionSwitchComponent,
        content = {
            val uiModel = model.identityProofStatus
            LikeFilterConditionSwitchComponent(
                item = uiModel,
                onItemUpdate = onItemUpdate,
            )
        }
    )
    // Leaves room below the last item for the LP button area
    item(
        content = {
            val lpButtonAreaHeightPx = lpButtonAreaHeight()
            val lpButtonAreaHeightDp = with(LocalDensity.current) { lpButtonAreaHeightPx.toDp() }
            Spacer(modifier = Modifier.height(lpButtonAreaHeightDp + 12.dp))
        }
    )
}
