/*
 * Stores the screen's reusable composable slot contents as lambda values in a singleton object, so
 * each lambda is built once and callers get the same instance every time. One renders the
 * remaining-time block inside an animated visibility scope. Two draw shimmering skeleton items for
 * the loading list. The rest are RowScope labels for button and text slots: most use fixed literal
 * text, and the last two read localized string resources.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import jp.garrator.android.pairs.group_talk.presentation.room_list.EmptyOngoingItem
import jp.garrator.android.pairs.group_talk.presentation.room_list.EmptyStandardItem
import jp.garrator.android.pairs.group_talk.presentation.room_list.getHorizontalPadding

internal object GroupTalkTopComposables {

    /**
     * The receiver type means this can only be passed as AnimatedVisibility content. Any ViewState
     * other than LoadedViewState makes the cast throw ClassCastException, and after the cast
     * RemainingTime receives the loaded type. Horizontal padding comes from getHorizontalPadding
     * on both sides, with 8dp above and 4dp below.
     */
    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.(ReactionTimeUiStates.ViewState) -> Unit =
        { viewState ->
            // This content is only shown for the loaded state
            viewState as ReactionTimeUiStates.ViewState.LoadedViewState
            RemainingTime(
                viewState = viewState,
                modifier = Modifier
                    .padding(
                        start = getHorizontalPadding(),
                        top = 8.dp,
                        end = getHorizontalPadding(),
                        bottom = 4.dp
                    )
            )
        }

    /**
     * With visible fixed to true, the empty ongoing item always appears as a shimmering block
     * clipped to 20dp rounded corners.
     */
    val placeholderSmallLambda: @Composable () -> Unit = {
        EmptyOngoingItem(
            modifier = Modifier.placeholder(
                visible = true,
                shape = RoundedCornerShape(20.dp),
                highlight = PlaceholderHighlight.shimmer()
            )
        )
    }

    /**
     * Same skeleton approach as the small placeholder, but it uses the standard item and 24dp
     * corners.
     */
    val placeholderLargeLambda: @Composable () -> Unit = {
        EmptyStandardItem(
            modifier = Modifier.placeholder(
                visible = true,
                shape = RoundedCornerShape(24.dp),
                highlight = PlaceholderHighlight.shimmer()
            )
        )
    }

    /**
     * The RowScope receiver lets these label lambdas fill Row-based slots such as button content.
     */
    val successButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Success",
        )
    }

    val successTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Success",
        )
    }

    val emptyButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Empty",
        )
    }

    val emptyTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Empty",
        )
    }

    val loadingButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Loading",
        )
    }

    val loadingTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Loading",
        )
    }

    val errorButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Error",
        )
    }

    val errorTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Error",
        )
    }

    /**
     * These labels are fixed literals, so they do not change with the locale.
     */
    val reactionOnLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Reaction on",
        )
    }

    val reactionOffLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Reaction off",
        )
    }

    val reservationOnLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "予約 on",
        )
    }

    val reservationOffLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "予約 off",
        )
    }

    /**
     * stringResource resolves in composition, so this label follows the current configuration's
     * language.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.reaction_time_reaction_talk_button),
        )
    }

    /**
     * Like the lambda above, this label is looked up in composition from the current resources.
     */
    val secondaryButtonTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.reaction_time_no_reaction_button),
        )
    }
}
