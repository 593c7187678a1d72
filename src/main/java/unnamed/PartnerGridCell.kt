/*
 * Renders one partner card for a grid: a clickable column with a profile image card, an overlay at
 * the image's bottom edge, and a row of last-login signal, age and residence below it. Which
 * overlay appears depends on realMindMatchCount. When it is positive, an indigo border surrounds
 * the image box and a label with the count spans its bottom. Otherwise community icons are shown
 * there. A click on the card reports the whole state, and a favorite toggle reports the state
 * together with the new value.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.value.LastLoginState

/**
 * Shared by the image border and the label background so that both draw in the same color.
 */
private val borderColor = ColorPalette.indigo

@Composable
private fun drawAttributesLower(
    age: Int,
    residence: String,
    lastLoginState: LastLoginState,
    modifier: Modifier = Modifier,
) {
    // Private helper used only by drawPartnerGridItem for the line under the image; spacing is 4dp
    // between the signal and each text.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LastLoginStateSignal(lastLoginState = lastLoginState)
        // alignByBaseline puts the age and residence texts on a common baseline; each is limited
        // to one line with an ellipsis so a long residence is cut off instead of wrapping.
        Text(
            text = stringResource(StringIds.partnerGridAge, age),
            modifier = Modifier.alignByBaseline(),
            style = AppTheme.typography.bodySmall,
            color = AppTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = residence,
            modifier = Modifier.alignByBaseline(),
            style = AppTheme.typography.bodySmall,
            color = AppTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun drawPartnerGridItem(
    state: PartnerGridState,
    onClick: (PartnerGridState) -> Unit,
    onClickFavorite: (PartnerGridState, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(8.dp),
) {
    // Held in one value so the border and the clip follow the same rounded outline; its radius is
    // 2dp smaller than the card's 16dp corners.
    val borderShape = RoundedCornerShape(14.dp)
    // Clip comes before clickable so the press ripple stays inside the rounded corners, and
    // padding comes after clickable so the padded margin also responds to clicks.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(role = Role.Button) { onClick(state) }
            .padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .then(
                    if (state.realMindMatchCount > 0) {
                        Modifier.border(2.dp, borderColor, shape = borderShape)
                    } else {
                        Modifier
                    },
                )
                .clip(shape = borderShape).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The favorite callback is wrapped so the caller also receives this card's state, not
            // just the toggled value.
            PartnerGridProfileImageCard(
                cdnImageUri = ResizedImageUrl(state.imageUri),
                showNewLabel = state.isNew,
                showCommitMembership = state.isCommitMembership,
                isFavorite = state.isFavorite,
                showFavorite = enabled,
                realMindCount = 0,
                onFavoriteToggle = { value -> onClickFavorite(state, value) },
            )
            // Same test as the border, so the label and border always appear together and the
            // community icons only when the count is zero or negative.
            if (state.realMindMatchCount > 0) {
                drawRealMindGridLabel(
                    count = state.realMindMatchCount,
                    color = borderColor,
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
                )
            } else {
                // Icons are 32dp with 14dp between them, raised 8dp above the image's bottom edge.
                communityIconList(
                    photoResourcePaths = state.communityIconUris,
                    totalCount = state.communityTotalCount,
                    iconSize = 32.dp,
                    iconSpace = 14.dp,
                    countSpace = 8.dp,
                    modifier = Modifier.padding(bottom = 8.dp).align(Alignment.BottomCenter),
                )
            }
        }
        drawAttributesLower(
            age = state.age,
            residence = state.residence,
            lastLoginState = state.lastLoginState,
        )
    }
}

/**
 * Fills its width with the given color and centers white label text and the count, 4dp apart.
 */
@Composable
private fun drawRealMindGridLabel(count: Int, color: Color, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.background(color),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(StringIds.realMindGridLabel),
            modifier = Modifier.padding(vertical = 4.dp),
            maxLines = 1,
            style = AppTheme.typography.labelSmall.copy(Color.White),
        )
        // A baseline shift of -0.1 moves the count slightly downward relative to the label text
        // beside it.
        Text(
            text = count.toString(),
            modifier = Modifier.padding(vertical = 4.dp),
            maxLines = 1,
            style = AppTheme.typography.labelMedium.copy(Color.White, baselineShift = BaselineShift(-0.1f)),
        )
    }
}
