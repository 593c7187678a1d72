/*
 * Renders the prompt top screen from a PromptIdealState, cross-fading between an empty box and a
 * lazy list whenever the state's type changes. The Ideal state carries an ordered contents list,
 * and each entry becomes exactly one list row: a title, a sticky feeling-type selector, theme
 * rows, a footer, an empty notice or a Pairgram row. User actions from every row go up through the
 * shared onUiAction callback as TopEvent values. The caller owns lazyListState, so scroll position
 * survives recomposition and can be reset here when a feeling type is picked.
 */
package jp.garrator.android.pairs.prompt.ui.top

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource
import jp.garrator.android.pairs.prompt.ui.top.item.PromptTopTitleItem
import jp.garrator.android.pairs.prompt.ui.top.item.PromptTopFeelingTypeSelectorItem
import unnamed.PromptTopComposables
import unnamed.PromptTopPairgramItem
import unnamed.PromptTopThemeItem
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because stickyHeader, used for the feeling-type selector, is an
 * experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PromptTopScreen(
    uiState: PromptIdealState,
    onUiAction: (TopEvent) -> Unit,
    lazyListState: LazyListState,
    modifier: Modifier = Modifier
) {
    // Remembered so the feeling-type list is built once for this composition, not again on every
    // recomposition triggered by a new uiState.
    val feelingTypes = remember { PromptFeelingTypeResource.sortedResources() }
    // The scope is tied to this composition and is needed because scrollToItem is a suspend
    // function that cannot be called directly from a click callback.
    val scope = rememberCoroutineScope()

    Surface(modifier = modifier) {
        // With contentKey set to the state's type, the fade and size transition run only when the
        // state switches kind, such as None to Ideal. A new Ideal with different contents reuses
        // the same content slot, so the list updates in place and keeps its scroll position.
        updateTransition(targetState = uiState, label = "prompt_top_content").AnimatedContent(
            modifier = Modifier.fillMaxSize(),
            transitionSpec = {
                fadeIn(tween()) togetherWith fadeOut(tween()) using
                        SizeTransform(clip = false)
            },
            contentKey = { it.type }
        ) { state ->
            when (state) {
                is PromptIdealState.None -> Box(modifier = Modifier.fillMaxSize())
                is PromptIdealState.Ideal -> {
                    // The externally owned lazyListState is passed here, so the selector's
                    // onSelected can scroll this same list.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = lazyListState
                    ) {
                        // Rows appear in the same order as contents, so the producer of the state
                        // decides the layout, including where the sticky selector sits.
                        state.contents.forEach { content ->
                            when (content) {
                                is PromptIdealState.Ideal.IdealContent.Title -> {
                                    // Stable keys let the list keep item identity and scroll
                                    // anchoring when contents change, and contentType lets rows of
                                    // the same kind reuse each other's compositions.
                                    item(key = content.key, contentType = content.type) {
                                        // The title reads meGender and selected from the enclosing
                                        // Ideal state rather than from the content entry itself.
                                        PromptTopTitleItem(
                                            meGender = state.meGender,
                                            resource = state.selected,
                                            onUiAction = onUiAction,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(bottom = 24.dp)
                                        )
                                    }
                                }
                                is PromptIdealState.Ideal.IdealContent.FeelingTypeSelector -> {
                                    // As a sticky header, the selector stays pinned at the top
                                    // while the theme rows below it scroll underneath.
                                    stickyHeader(key = content.key, contentType = content.type) {
                                        PromptTopFeelingTypeSelectorItem(
                                            feelingTypes = feelingTypes,
                                            onSelect = { resource ->
                                                scope.launch {
                                                    // Jumping to index 0 brings the title back into
                                                    // view, so the new selection's list is shown from
                                                    // its start instead of the old scroll offset.
                                                    lazyListState.scrollToItem(0)
                                                }
                                                onUiAction.invoke(
                                                    TopEvent.SelectFeelingType(
                                                        resource = resource,
                                                        retainPreviousOnNull = false
                                                    )
                                                )
                                            },
                                            feelingType = state.selected,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = 8.dp, bottom = 24.dp)
                                        )
                                    }
                                }
                                is PromptIdealState.Ideal.IdealContent.Theme -> {
                                    // Each theme row is keyed by its content key, so reordering
                                    // themes moves existing rows instead of rebuilding them.
                                    item(key = content.key, contentType = content.type) {
                                        PromptTopThemeItem(
                                            onUiAction = onUiAction,
                                            themeResource = content.resource,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                                        )
                                    }
                                }
                                is PromptIdealState.Ideal.IdealContent.ThemeSelectedFooter -> {
                                    // The footer is keyed like every other row, so it takes part
                                    // in item diffing when contents change.
                                    item(key = content.key, contentType = content.type, content = PromptTopComposables.lambda1)
                                }
                                is PromptIdealState.Ideal.IdealContent.ThemeSelectedEmpty -> {
                                    // This row appears only when the state includes a
                                    // ThemeSelectedEmpty entry, which lets the producer signal
                                    // that the selection has no themes.
                                    item(key = content.key, contentType = content.type, content = PromptTopComposables.lambda2)
                                }
                                is PromptIdealState.Ideal.IdealContent.Pairgram -> {
                                    // The Pairgram row receives the shared onUiAction, so its
                                    // events reach the same handler as the title and theme rows.
                                    item(key = content.key, contentType = content.type) {
                                        PromptTopPairgramItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(bottom = 16.dp),
                                            onUiAction = onUiAction,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
