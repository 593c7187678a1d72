/*
 * Renders a user's rating details as a horizontal scrolling row, either on its own or inside a
 * rounded white card under a header. ProfileUserRatingScreen builds the card and hands the row to
 * ProfileUserRatingCarousel. The carousel adds one lazily composed UserRatingIndicator per rating
 * through a LazyListScope extension. The ratings passed in flow unchanged from the screen to the
 * carousel to the items, and nothing keeps state between calls.
 */
package jp.garrator.android.pairs.profile.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating

import unnamed.ColorPalette
import unnamed.ImmutableList3
import unnamed.StringResources2
import unnamed.UserRatingIndicator

@Composable
fun ProfileUserRatingCarousel(
    ratings: ImmutableList3<UserRating.Detail>,
    modifier: Modifier = Modifier,
) {
    // The 36dp horizontal content padding insets the first and last items from the row's edges,
    // and items can still scroll under those edges. spacedBy puts the 8dp gap only between items,
    // not before the first or after the last.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 36.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        addRatingItems(
            ratings,
        )
    }
}

/**
 * Declared on LazyListScope so it can only run inside a lazy list builder. Each rating's name,
 * icon URL, category and percent go straight to one indicator, and an empty ratings list adds no
 * items and leaves the row blank.
 */
private fun LazyListScope.addRatingItems(
    ratings: ImmutableList3<UserRating.Detail>,
) = items(ratings) {
    UserRatingIndicator(
        name = it.name,
        icon = it.iconUrl,
        rating = it.category,
        count = it.percent,
    )
}

@Composable
fun ProfileUserRatingScreen(
    ratings: ImmutableList3<UserRating.Detail>,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(32.dp),
        color = ColorPalette.white,
    ) {
        // Only vertical padding is set here so the carousel can span the card's full width. The
        // header text gets its own horizontal padding instead.
        Column(
            modifier = Modifier.padding(
                top = 32.dp,
                bottom = 32.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.padding(
                    horizontal = 32.dp,
                ),
                style = MaterialTheme.typography.subtitle1,
                text = stringResource(
                    StringResources2.profile_useful_header,
                ),
            )

            Spacer(
                modifier = Modifier.height(
                    28.dp,
                ),
            )

            ProfileUserRatingCarousel(
                ratings = ratings,
            )
        }
    }
}
