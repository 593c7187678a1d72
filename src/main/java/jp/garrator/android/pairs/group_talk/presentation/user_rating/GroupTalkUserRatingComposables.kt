/*
 * Builds the group talk user rating screen in Compose from a LiveData of UiState. The screen
 * observes that state and always draws the header. Below it, the screen picks one of four
 * branches: nothing while loading, an empty message when unrated, an error message with a retry
 * button when unavailable, or a three-column grid of rating indicators. The retry callback passes
 * unchanged from the screen through the error layout to the button, so the caller decides what
 * retrying does.
 */
package jp.garrator.android.pairs.group_talk.presentation.user_rating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import jp.garrator.android.pairs.group_talk.presentation.user_rating.GroupTalkUserRatingViewModel.UiState

import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.GroupTalkUserRatingSingletons
import unnamed.StringResources2
import unnamed.UserRatingIndicator
import androidx.compose.ui.res.stringResource as getString
import unnamed.ImmutableList3

/**
 * Shows the unrated message centered in a fixed-height box, with the text at 40% alpha so it reads
 * as a dimmed placeholder.
 */
@Composable
fun GroupTalkUserRatingEmptyLayout(
    modifier: Modifier = Modifier
) {
    // fillMaxWidth runs first, so size(160.dp) is coerced to the full incoming width and only its
    // 160 dp height takes effect, giving the same height as the error layout.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .size(160.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = getString(StringResources2.emptyMessage),
            style = AppTypography.styles.body,
            textAlign = TextAlign.Center,
            color = AppTheme.colors.text.copy(alpha = 0.4f)
        )
    }
}

/**
 * Stacks the error message over a retry button, centered in a 160 dp tall column so the area below
 * the header keeps the same height as the empty state.
 */
@Composable
fun GroupTalkUserRatingErrorLayout(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(160.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = getString(StringResources2.errorMessage),
            color = AppTheme.colors.text.copy(alpha = 0.7f)
        )
        Spacer(modifier = Modifier.height(4.dp))
        GroupTalkUserRatingRetryButton(
            onRetry = onRetry
        )
    }
}

@Composable
fun GroupTalkUserRatingHeader(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = getString(StringResources2.headerTitle),
            style = AppTypography.styles.headline,
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = getString(StringResources2.headerDescription),
            style = AppTypography.styles.caption
        )
    }
}

/**
 * Lays out one UserRatingIndicator per rating detail in three fixed columns, filling each row left
 * to right; for example, seven ratings give rows of three, three and one.
 */
@Composable
fun GroupTalkUserRatingIndicatorsGrid(
    ratings: ImmutableList3<UserRating.Detail>,
    modifier: Modifier = Modifier
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier
    ) {
        // Each detail's name, icon URL, category and percent are handed straight to the indicator
        // with no formatting here.
        items(ratings) { item ->
            UserRatingIndicator(
                name = item.name,
                icon = item.iconUrl,
                rating = item.category,
                count = item.percent
            )
        }
    }
}

/**
 * Uses outlined button colors with the content color at 70% alpha, matching the error text above
 * it; the button's inner content comes from a shared singleton instead of being built in this
 * function.
 */
@Composable
fun GroupTalkUserRatingRetryButton(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {}
) {
    Button(
        modifier = modifier,
        onClick = onRetry,
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = AppTheme.colors.text.copy(alpha = 0.7f)
        ),
        content = GroupTalkUserRatingSingletons.outlinedButtonContent
    )
}

@Composable
fun GroupTalkUserRatingScreen(
    liveData: LiveData<UiState>,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Until the LiveData first emits, the value is the Loading initial, so the first frame shows
    // only the header and spacer.
    val setting = liveData.observeAsState(initial = UiState.Loading)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GroupTalkUserRatingHeader()
        Spacer(modifier = Modifier.size(24.dp))
        // The header and the 24 dp spacer sit outside this when, so they stay in place while only
        // the part below changes with each new state.
        when (val state = setting.value) {
            UiState.Loading -> {
                // Nothing is shown below the header while loading.
            }
            UiState.Content2.Unrated -> {
                GroupTalkUserRatingEmptyLayout()
            }
            UiState.Content2.Unavailable -> {
                GroupTalkUserRatingErrorLayout(onRetry = onRetry)
            }
            is UiState.Content2.Ideal -> {
                // The is-check smart-casts state, which is what gives access to its ratings list
                // here.
                GroupTalkUserRatingIndicatorsGrid(state.ratings)
            }
        }
    }
}
