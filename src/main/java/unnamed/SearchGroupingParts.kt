/*
 * The search grouping page's pieces that no file declared, written from their callers: the middle
 * banner that the state and the banner section read, the partner card of the sections' rows, the
 * row's shared modifier, the lifecycle-event effect the banner section reports impressions from, the
 * two empty sections the screen draws, and the premium section's background.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import coil.compose.AsyncImage
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.searchgrouping.ui.PartnerGridItemState
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingEvent
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingState

/** A middle banner block: its image, where a tap leads, and whether its impressions are counted. */
data class MiddleBanner(
    val id: String,
    val info: GroupingBannerImage,
    val deepLink: String,
    val isCountBannerImpression: Boolean,
)

val PremiumSectionBackgroundColor = Color(0xFFFFF6E0)

fun Modifier.carouselDefaults(): Modifier = fillMaxWidth()

/** Calls onEvent with each event of the composition's lifecycle owner while it is composed. */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    val currentOnEvent by rememberUpdatedState(onEvent)
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { owner, event -> currentOnEvent(owner, event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

/** One partner of a section's row: the photo with the favourite toggle, then name, age and residence. */
@Composable
fun PartnerCard(
    partner: PartnerGridItemState,
    onCardClick: () -> Unit,
    onFavoriteClick: (CoreUserType.ID, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
) {
    Column(
        modifier = modifier
            .padding(contentPadding)
            .clip(RoundedCornerShape(12.dp))
            .clickable(role = Role.Button, onClick = onCardClick),
    ) {
        Box {
            AsyncImage(
                model = partner.imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f).background(AppColors.imageBackground),
            )
            FavoriteButton(
                checked = partner.isFavorite,
                onClick = { onFavoriteClick(partner.userId, it) },
                modifier = Modifier.align(Alignment.TopEnd),
            )
        }
        Text(text = partner.name, modifier = Modifier.padding(top = 4.dp))
        Text(text = "${partner.age} ${partner.residence}", style = AppTheme.typography.bodySmall)
    }
}

@Composable
fun CuratedEmptySection(
    item: SearchGroupingState.GroupItem.CuratedEmptyItem,
    onUiAction: (SearchGroupingEvent) -> Unit,
    modifier: Modifier = Modifier,
) = EmptySection(item.title, item.hintButtonDeepLink, onUiAction, modifier)

@Composable
fun SixteenPersonalityTypeEmptySection(
    item: SearchGroupingState.GroupItem.SixteenPersonalityTypeEmptyItem,
    onUiAction: (SearchGroupingEvent) -> Unit,
    modifier: Modifier = Modifier,
) = EmptySection(item.title, item.hintButtonDeepLink, onUiAction, modifier)

@Composable
private fun EmptySection(
    title: String,
    hintButtonDeepLink: String,
    onUiAction: (SearchGroupingEvent) -> Unit,
    modifier: Modifier,
) {
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 20.dp)) {
        Text(text = title, style = AppTheme.typography.titleMedium)
        TextButton(onClick = { onUiAction(SearchGroupingEvent.OpenHint(hintButtonDeepLink)) }) {
            Text(text = "?")
        }
    }
}
