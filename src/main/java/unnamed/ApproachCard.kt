/*
 * One partner card of an approach card stack (the pickup's): the partner's main photo, with the
 * name, age and residence over its foot, and the badge of the user's own committed-option photo
 * when the user has one (else, where allowed, a badge that adds one). CardUiState is what the
 * screen's state hands each card: the partner, the user's committed-option image, whether an
 * approach is under way, whether the badge may add a photo, the card's swipe ratio and the taps
 * (the photo index, the badges, the card itself, which opens the partner with the photo shown).
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState

data class CardUiState(
    val partnerUiState: ApproachCardPartnerUiState,
    val image: Image?,
    val isApproaching: Boolean,
    val isAddCommitOptionEnabled: Boolean,
    val ratio: Float,
    val onIndexClick: (Int) -> Unit = {},
    val onAddCommitOptionBadgeClick: () -> Unit = {},
    val onCommitOptionBadgeClick: () -> Unit = {},
    val onPartnerClick: (CoreUserType.ID, Int) -> Unit = { _, _ -> },
)

@Composable
fun ApproachCard(uiState: CardUiState, modifier: Modifier = Modifier) {
    val partner = uiState.partnerUiState
    Box(
        modifier = modifier
            .aspectRatio(3f / 4f)
            .background(ColorPalette.gray200)
            .clickable(enabled = !uiState.isApproaching) {
                uiState.onPartnerClick(partner.id, partner.selectedPhotoIndex)
            },
    ) {
        partner.allImagesTypesWithBlur.getOrNull(partner.selectedPhotoIndex)?.let { photo ->
            AsyncImage(
                model = photo.url,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.4f))
                .padding(16.dp),
        ) {
            Text(text = "${partner.name} ${partner.age}", color = Color.White, style = AppTheme.typography.titleLarge)
            Text(text = partner.residence, color = Color.White, style = AppTheme.typography.bodyMedium)
        }
        val badge = Modifier
            .align(Alignment.TopEnd)
            .padding(12.dp)
            .fillMaxWidth(0.2f)
            .aspectRatio(1f)
        if (uiState.image != null) {
            AsyncImage(
                model = uiState.image.url,
                contentDescription = null,
                modifier = badge.clickable { uiState.onCommitOptionBadgeClick() },
                contentScale = ContentScale.Crop,
            )
        } else if (uiState.isAddCommitOptionEnabled) {
            Box(
                modifier = badge.background(ColorPalette.gray500).clickable { uiState.onAddCommitOptionBadgeClick() },
                contentAlignment = Alignment.Center,
            ) {
                Text(text = "+", color = Color.White, style = AppTheme.typography.titleLarge)
            }
        }
    }
}
