/*
 * Renders a community pickup card from a PickedState.Loaded: a help element above a rounded
 * surface card that holds an optional free-like counter, then a blurred background image under a
 * thumbnail, title, member avatars and a detail button. CommunityDailyPickupIdeal reads all values
 * from uiState and hands plain values down to the private helpers. The title and member column
 * nests inside the thumbnail row, and the avatar row nests inside that column. No state is held
 * here, and every click leaves only through the two callbacks, carrying uiState.helpUrl or
 * uiState.detailId.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.garrator.android.pairs.core.resource.TextResource

/**
 * The composable is stateless, so callers decide what happens on a click: the help callback
 * receives the URL string and the detail callback receives the Long id, both read from uiState
 * when the click happens.
 */
@Composable
fun CommunityDailyPickupIdeal(
    uiState: PickedState.Loaded,
    onClickHelp: (String) -> Unit,
    onClickDetail: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        ResourceImage(
            resource = TextResource.ofText(uiState.helpText),
            color = IconPainter(IconResources.help),
            backgroundColor = AppColors.pine,
            onClick = { onClickHelp(uiState.helpUrl) }
        )
        Spacer(Modifier.height(16.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(AppTheme.colorScheme.surface)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The counter row is composed only for a positive likeCount. With zero or a
                // negative count it is skipped, and the image block sits directly at the top of
                // the card.
                if (uiState.likeCount > 0) {
                    FreeLikeTitleAndCounter(
                        count = uiState.likeCount,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 24.dp,
                                vertical = 8.dp
                            )
                    )
                }
                // maxWidth is known here only because BoxWithConstraints exposes the incoming
                // constraints during composition. For example, a 360dp wide card gives a thumbnail
                // of 360 × 0.22 = 79.2dp.
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(24.dp))
                ) {
                    // Thumbnail size follows the card width.
                    val imageSize = maxWidth * 0.22f
                    // matchParentSize takes the box size measured from the Column sibling, so the
                    // blurred image backs the content without enlarging the box. The clip on the
                    // box rounds the image's corners to match the card.
                    CommunityBlurredOpaqueImage(
                        uri = uiState.imageUrl,
                        modifier = Modifier.matchParentSize()
                    )
                    Column(
                        modifier = Modifier
                            .padding(
                                horizontal = 16.dp,
                                vertical = 24.dp
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // overrideSize passes the width-derived imageSize, so the thumbnail
                            // follows the card width rather than a fixed small size.
                            CommunityThumbnailWithoutPickupLabel(
                                uri = ResizedImageUrl(uiState.imageUrl, SizeSpec.Small()),
                                size = imageSize
                            )
                            Spacer(Modifier.width(10.dp))
                            // weight(1f) gives the title column only the width left after the
                            // thumbnail and the 10dp spacer, so long titles wrap or ellipsize
                            // instead of pushing the thumbnail off the row.
                            CommunityTitleAndMembers(
                                title = uiState.title,
                                members = uiState.members,
                                memberCount = uiState.memberCount,
                                modifier = Modifier.weight(1f)
                            )
                        }
                        Spacer(Modifier.height(16.dp))
                        PrimaryButton(
                            onClick = { onClickDetail(uiState.detailId) }
                        ) {
                            Text(text = stringResource(StringIds.showDetail))
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun CommunityMembers(
    members: StableList<String>,
    memberCount: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label counts the members not drawn as avatars. For example, memberCount 12 with 3
        // URLs gives 9. coerceAtLeast keeps the number at 0 when the list holds more URLs than
        // memberCount.
        val resource = TextResource.ofResourceWithFormat(
            StringIds.moreMembersCount,
            memberCount.minus(members.size).coerceAtLeast(0)
        )
        OverlappingRow(
            overlap = 8.dp,
            reversed = true
        ) {
            // Each URL gets one 32dp bordered avatar, and this code sets no limit on how many are
            // drawn.
            members.forEach { url ->
                AsyncBorderCircleImage(
                    imageUri = ResizedImageUrl(url, SizeSpec.ExtraSmall()),
                    modifier = Modifier
                        .size(32.dp),
                    borderColor = Color.Black,
                    borderWidth = 2.dp
                )
            }
        }
        Text(
            text = resource.asString(),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.bodySmall
        )
    }
}

@Composable
private fun CommunityTitleAndMembers(
    title: String,
    members: StableList<String>,
    memberCount: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // With maxLines 2 and Ellipsis, a long title is cut off with an ellipsis on its second
        // line, so the members row below keeps its place.
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.titleMedium
        )
        Spacer(Modifier.height(4.dp))
        CommunityMembers(
            members = members,
            memberCount = memberCount
        )
    }
}

@Composable
private fun FreeLikeTitleAndCounter(
    count: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title fill the free width, which pushes LikeCounter to the trailing
        // edge of the row.
        Text(
            text = stringResource(StringIds.freeLikeTitle),
            modifier = Modifier.weight(1f),
            color = Color.Black,
            style = AppTheme.typography.titleSmall
        )
        LikeCounter(
            count = count,
            brush = SolidColor(Color.Black),
            icon = ImageVector.vectorResource(IconResources.like),
            size = with(LocalDensity.current) { 16.sp.toDp() },
            borderWidth = 0.dp,
        )
    }
}
