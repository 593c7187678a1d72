/*
 * Shows the contents of a random box as a scrolling list: a centered header about the partner,
 * then one entry per content item that fades in and slides up. All entries share one transition
 * state created with the list, so their enter animations start together, and delays that grow with
 * the index turn this into a staggered cascade. The header is not animated.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import unnamed.AppTypography
import unnamed.FadeInEasing
import unnamed.IconImage
import unnamed.R
import unnamed.groupTalkReceivedGiftItem

@Composable
fun GroupTalkRandomBoxContents(
    uiState: RandomBoxContents,
    modifier: Modifier = Modifier
) {
    // Starts at false with a target of true so AnimatedVisibility sees a change and plays the
    // enter animation when the list first appears; remember keeps the state across recompositions
    // so the animation does not restart.
    val listState = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }
    // Read here because the list-building block below is not composable, and the slide offset
    // needs the density to turn dp into pixels.
    val density = LocalDensity.current
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(24.dp, 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        addListItems(
            uiState = uiState,
            itemVisibilityState = listState,
            density = density,
        )
    }
}

private fun LazyListScope.addListItems(
    uiState: RandomBoxContents,
    itemVisibilityState: MutableTransitionState<Boolean>,
    density: Density,
) {
    // The fixed key keeps the header as one stable item ahead of the content entries.
    item(key = "header") {
        PartnerInfo(uiState.partner)
        Spacer(Modifier.size(16.dp))
    }
    itemsIndexed(
        items = uiState.contents,
    ) { index, content ->
        // Each item starts its enter animation 100 ms after the previous one
        val delayMillis = 500 + (index * 100)
        AnimatedVisibility(
            visibleState = itemVisibilityState,
            enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = delayMillis, easing = FadeInEasing)) +
                    slideInVertically(
                        animationSpec = tween(durationMillis = 400, delayMillis = delayMillis),
                        initialOffsetY = { with(density) { 48.dp.roundToPx() } },
                    ),
        ) {
            groupTalkReceivedGiftItem(content, {})
        }
    }
}

@Composable
private fun PartnerInfo(
    partner: GroupTalkGiftReceivedUiState.Partner,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconImage(partner.iconUrl, Modifier.size(48.dp))
        Spacer(Modifier.size(12.dp))
        Text(
            text = stringResource(R.string.group_talk_gift_your_partner_is),
            style = AppTypography.typography.body1,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.size(8.dp))
        Text(
            text = stringResource(R.string.group_talk_gift_partner_icon, partner.name),
            style = AppTypography.typography.body2,
            textAlign = TextAlign.Center,
        )
    }
}
