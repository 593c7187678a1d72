/*
 * Renders the community discovery screen: a search bar sits above a body that cross-fades between
 * a category grid, a community grid, a blank area and a not-found prompt with a create button. The
 * content held in the view model's UI state chooses which body is shown. Data flows one way: the
 * screen collects the state flow and passes it to the stateless content, together with the join,
 * input and end-of-list handlers the state itself carries, while the navigation callbacks come
 * from the caller. The search field is focused once when the screen first enters composition, and
 * tapping the body or submitting the search clears focus and closes the keyboard.
 */
package jp.garrator.android.pairs.community.ui.discover

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import jp.garrator.android.pairs.community.ui.common.CommunityLazyVerticalGrid
import jp.garrator.android.pairs.core.ui.compose.v3.SearchTextField

import unnamed.AppButtonDefaults
import unnamed.CampaignParticipant
import unnamed.ColorPalette
import unnamed.CommunityCategoryItem
import unnamed.PrimaryButton
import unnamed.IconResources
import unnamed.ImmutableList2
import unnamed.StringResources2

/**
 * コミュニティ一覧/検索画面
 *
 */
@Composable
fun CommunityDiscoverScreen(
    viewModel: CommunityDiscoverViewModel,
    onClickBack: () -> Unit,
    onClickCategory: (Long) -> Unit,
    onClickCommunity: (Long) -> Unit,
    onClickCreate: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collection pauses while the lifecycle is below STARTED; the last received state stays shown,
    // and the newest value is composed when collection resumes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The join, input-change and end-of-list handlers are read from the current state object on
    // every recomposition, so a new state can bring new handlers; the back, create and navigation
    // handlers stay as the caller passed them.
    CommunityDiscoverContent(
        state = uiState,
        onClickBack = onClickBack,
        onClickCreate = onClickCreate,
        onClickCategory = onClickCategory,
        onClickCommunity = onClickCommunity,
        onJoinCommunity = uiState.onJoinCommunity,
        onChangeInput = uiState.onChangeInput,
        onReachCommunityEnd = uiState.onReachCommunityEnd,
        modifier = modifier,
    )
}

@Composable
private fun CommunityDiscoverContent(
    state: CommunityDiscoverUiState,
    onClickBack: () -> Unit,
    onClickCreate: () -> Unit,
    onClickCategory: (Long) -> Unit,
    onClickCommunity: (Long) -> Unit,
    onJoinCommunity: (Long) -> Unit,
    onChangeInput: (String) -> Unit,
    onReachCommunityEnd: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same requester survives recomposition; it is shared by the search field
    // and the one-time focus request at the end of this function.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    Surface(
        modifier = modifier,
    ) {
        Column {
            // Passing true forces focus off the search field even if the focused node would
            // otherwise keep it, which also closes the keyboard once a search is submitted.
            SearchAppBar(
                input = state.input,
                onSearch = {
                    // 入力が完了したためキーボードを閉じる
                    focusManager.clearFocus(true)
                },
                onChangeInput = onChangeInput,
                modifier = Modifier.fillMaxWidth(),
                onClickBack = onClickBack,
                requester = focusRequester,
            )
            // weight(1f) gives the body all the height left below the app bar.
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .pointerInput(Unit) {
                        // Keyed on Unit, this gesture handler starts once and keeps the focus
                        // manager and keyboard controller captured at that time; a tap on the body
                        // drops focus and hides the keyboard, and the controller may be null,
                        // hence the safe call.
                        detectTapGestures(
                            onTap = {
                                focusManager.clearFocus(true)
                                keyboardController?.hide()
                            },
                        )
                    },
            ) {
                val transition = updateTransition(
                    state.content,
                    label = "community_discover_content_animation",
                )
                // contentKey compares only the content type, so a new list of the same kind
                // replaces the old one without a fade. A change of kind, for example from
                // CategoryList to CommunityList, fades the new body in while the old one fades
                // out, using tween's default duration and easing.
                transition.AnimatedContent(
                    modifier = Modifier.fillMaxSize(),
                    transitionSpec = { fadeIn(tween()) togetherWith fadeOut(tween()) },
                    contentKey = { it.type },
                ) { content ->
                    when (content) {
                        is CommunityDiscoverUiState.Content.CategoryList -> {
                            Categories(
                                onClickItem = onClickCategory,
                                categories = content.list,
                                Modifier.fillMaxSize(),
                            )
                        }

                        is CommunityDiscoverUiState.Content.CommunityList -> {
                            // Tapping a card opens that community, its action button joins it, and
                            // scrolling to the end of the grid calls the state's end-of-list
                            // handler.
                            CommunityLazyVerticalGrid(
                                communities = content.list,
                                onClick = onClickCommunity,
                                onClickJoin = onJoinCommunity,
                                onLoadMore = onReachCommunityEnd,
                                modifier = Modifier.fillMaxSize(),
                            )
                        }

                        is CommunityDiscoverUiState.Content.Loading -> {
                            // An empty full-size box leaves the body blank while still taking part
                            // in the fade.
                            Box(
                                modifier = Modifier.fillMaxSize(),
                            )
                        }

                        is CommunityDiscoverUiState.Content.Empty -> {
                            CommunityNotFound(
                                modifier = Modifier.fillMaxSize(),
                                onClickCreate = onClickCreate,
                            )
                        }
                    }
                }
            }
        }
    }
    // Runs once after the first composition, when the search field holding the requester is
    // already composed, so the screen opens with the field focused; because it is keyed on Unit,
    // it does not run again on recomposition.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
private fun SearchAppBar(
    input: String,
    onClickBack: () -> Unit,
    onSearch: () -> Unit,
    onChangeInput: (String) -> Unit,
    requester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is appended after the bar's own minimum height and padding, so it acts
    // on the padded bar and does not replace these defaults.
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 32.dp)
            .padding(top = 8.dp, bottom = 8.dp, end = 24.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        IconButton(
            onClick = onClickBack,
            modifier = Modifier.padding(start = 8.dp),
        ) {
            // Color.Unspecified draws the vector in its own colors instead of tinting it with the
            // content color.
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "戻る",
                tint = Color.Unspecified,
            )
        }
        // Modifier order matters here: the 4dp start padding comes before the background, so the
        // rounded pale indigo fill begins after the gap beside the back button. weight(1f) lets the
        // field take whatever row width is left after the button and the 24dp end padding.
        SearchTextField(
            value = input,
            onTextChange = onChangeInput,
            onClickSearch = onSearch,
            modifier = Modifier
                .padding(start = 4.dp)
                .weight(1f)
                .background(
                    ColorPalette.indigo100,
                    RoundedCornerShape(8.dp),
                ),
            icon = ImageVector.vectorResource(id = IconResources.search),
            padding = PaddingValues(
                horizontal = 12.dp,
                vertical = 8.dp,
            ),
            focusRequester = requester,
        )
    }
}

/**
 * Shows the categories as cards in a two-column grid below a full-width header, and reports the id
 * of a tapped category through onClickItem.
 */
@Composable
private fun Categories(
    onClickItem: (Long) -> Unit,
    categories: ImmutableList2<CampaignParticipant>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows are 12dp apart and the two columns 8dp apart, inside 24dp side padding, 16dp top
        // padding and 24dp bottom padding.
        LazyVerticalGrid(
            columns = GridCells.Fixed(count = 2),
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                top = 16.dp,
                bottom = 24.dp,
                start = 24.dp,
                end = 24.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        ) {
            // The header spans both columns, so with N categories the grid holds N+1 items and the
            // first category starts on the second row.
            item(span = { GridItemSpan(2) }) {
                Text(
                    text = stringResource(StringResources2.categoryHeader),
                    style = MaterialTheme.typography.labelMedium,
                    color = LocalContentColor.current,
                )
            }
            // Keying by id keeps each card's state tied to its category when the list changes; ids
            // must be unique, because duplicate keys make the lazy grid throw.
            items(
                items = categories,
                key = { it.id },
            ) {
                CommunityCategoryItem(
                    item = it,
                    modifier = Modifier.weight(1f),
                    onClickItem = onClickItem,
                )
            }
        }
    }
}

/**
 * Centers a not-found message above a button that calls onClickCreate, spacing the two 20dp apart.
 */
@Composable
private fun CommunityNotFound(
    modifier: Modifier = Modifier,
    onClickCreate: () -> Unit,
) {
    Box(
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(StringResources2.communityNotFound),
                style = MaterialTheme.typography.titleLarge.copy(lineHeight = 24.sp),
                textAlign = TextAlign.Center,
                color = LocalContentColor.current,
            )
            PrimaryButton(
                onClick = onClickCreate,
                colors = AppButtonDefaults.colors,
            ) {
                Text(text = stringResource(StringResources2.createCommunity))
            }
            // imePadding makes this spacer as tall as the keyboard inset unless an ancestor has
            // already consumed it. Because the column is centered, a 300dp keyboard adds 300dp to
            // the column's height and lifts the message and button by 150dp, keeping them visible
            // above the keyboard.
            Spacer(modifier = Modifier.imePadding())
        }
    }
}
