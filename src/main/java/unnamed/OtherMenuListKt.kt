/*
 * Renders the menu entries of the other screen from the view model's menu UI state. The public
 * composable collects the view model's state flow with lifecycle awareness. It hands a plain
 * snapshot and the click callbacks to the private overload, which lays out two groups of items in
 * a column. The first group uses the body text style and holds the visitor, news, favorite and
 * like-from-me entries; all of them vanish when the state hides the user menu. The second group
 * uses the sub-body style and always shows safety, help and feedback, with the column entry gated
 * by its own flag.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garrator.android.pairs.other.presentation.OtherViewModel

/**
 * The value is read inside the caller's composition, so that caller recomposes whenever the
 * collected state changes.
 */
private fun unwrapState(state: State<MenuListUiState>): MenuListUiState {
    return state.value
}

@Composable
fun OtherMenuList(
    viewModel: OtherViewModel,
    onClickVisitor: () -> Unit,
    onClickFavorite: () -> Unit,
    onClickLikeFromMe: () -> Unit,
    onClickSafetyCenter: () -> Unit,
    onClickPairsColumn: () -> Unit,
    onClickHelpAndInquiry: () -> Unit,
    onClickFeedback: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomposes on each new state emission. Collection pauses while the lifecycle is below
    // STARTED, so no updates arrive in the background.
    OtherMenuList(
        menuListUiState = unwrapState(viewModel.menuListUiState.collectAsStateWithLifecycle()),
        onClickVisitor = onClickVisitor,
        onClickFavorite = onClickFavorite,
        onClickLikeFromMe = onClickLikeFromMe,
        onClickSafetyCenter = onClickSafetyCenter,
        onClickPairsColumn = onClickPairsColumn,
        onClickHelpAndInquiry = onClickHelpAndInquiry,
        onClickFeedback = onClickFeedback,
        modifier = modifier,
    )
}

/**
 * Stateless overload that takes a plain state value. Every callback defaults to a no-op, so it can
 * be called with the state alone.
 */
@Composable
private fun OtherMenuList(
    menuListUiState: MenuListUiState,
    modifier: Modifier = Modifier,
    onClickVisitor: () -> Unit = {},
    onClickFavorite: () -> Unit = {},
    onClickLikeFromMe: () -> Unit = {},
    onClickSafetyCenter: () -> Unit = {},
    onClickPairsColumn: () -> Unit = {},
    onClickHelpAndInquiry: () -> Unit = {},
    onClickFeedback: () -> Unit = {},
) {
    Column(modifier = modifier) {
        CompositionLocalProvider(LocalTextStyle provides AppTheme.typography.body20) {
            // Read once and used for all four entries of the first group, so they hide or show
            // together.
            val isUserMenuHidden = menuListUiState.isUserMenuHidden
            if (!isUserMenuHidden) {
                OtherMenuItem(
                    titleRes = StringResources.other_visitor_title,
                    onClick = onClickVisitor,
                    iconRes = IconResources.other_menu_visitor_icon,
                    // Below six visitors the text is shown without the count.
                    text = if (menuListUiState.visitorCount < 6) {
                        // For example, a count of 5 shows the default text with no number, while a
                        // count of 6 or more is formatted into the visitor diary string.
                        stringResource(StringResources.other_visitor_diary_default)
                    } else {
                        stringResource(StringResources.other_visitor_diary, menuListUiState.visitorCount)
                    },
                    badge = menuListUiState.visitorBadge,
                    notice = menuListUiState.visitorNotice,
                )
            }
            val newsPresence = menuListUiState.newsPresence
            // The news entry takes its click handler and badge from the state rather than from a
            // parameter. It needs both its own display flag and a visible user menu.
            if (newsPresence.shouldDisplay && !isUserMenuHidden) {
                OtherMenuItem(
                    titleRes = StringResources.other_news_title,
                    onClick = newsPresence.onClick,
                    iconRes = DrawableResources.other_ng_icon,
                    badge = newsPresence.badge,
                )
            }
            if (!isUserMenuHidden) {
                OtherMenuItem(
                    titleRes = StringResources.other_favorite_title,
                    onClick = onClickFavorite,
                    iconRes = IconResources.other_menu_from_icon,
                )
                OtherMenuItem(
                    titleRes = StringResources.other_like_from_me_title,
                    onClick = onClickLikeFromMe,
                    iconRes = IconResources.other_menu_like_icon,
                )
            }
        }
        // This group ignores the hidden-user-menu flag, so these entries stay visible even when
        // the first group renders nothing.
        CompositionLocalProvider(LocalTextStyle provides AppTheme.typography.subBody) {
            OtherMenuItem(
                titleRes = StringResources.other_safety_system_title,
                onClick = onClickSafetyCenter,
                iconRes = IconResources.other_menu_safety_icon,
            )
            if (menuListUiState.isPairsColumnEnabled) {
                OtherMenuItem(
                    titleRes = StringResources.other_pairs_column_title,
                    onClick = onClickPairsColumn,
                    iconRes = IconResources.other_menu_pairs_column_icon,
                )
            }
            // Help and feedback pass no icon argument, unlike the entries above.
            OtherMenuItem(
                titleRes = StringResources.other_help_and_inquiry_title,
                onClick = onClickHelpAndInquiry,
            )
            OtherMenuItem(
                titleRes = StringResources.other_feedback_title,
                onClick = onClickFeedback,
            )
        }
    }
}
