/*
 * Draws a row holding a small bordered community icon, loaded asynchronously from a URL, followed
 * by the community name between a prefix string and a suffix string. The public composable only
 * places the two private pieces side by side with a 4 dp gap. The name part provides white as the
 * content color, so all three of its texts inherit it.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
private fun CommunityIcon(
    iconUrl: String,
    modifier: Modifier = Modifier
) {
    // The image is fetched through Coil with crossfade enabled and no content description, and is
    // drawn at 20 dp with a 1 dp white rounded border.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(iconUrl).apply {
                crossfade(true)
            }.build(),
        contentDescription = null,
        modifier = modifier
            .size(20.dp)
            .border(1.dp, ColorPalette.white, RoundedCornerShape(5.dp)),
    )
}
@Composable
private fun CommunityName(
    name: String,
    modifier: Modifier = Modifier
){
    CompositionLocalProvider(
        LocalContentColor provides ColorPalette.white
    ) {
        Row(modifier = modifier) {
            Text(
                text = stringResource(StringIds.communityNamePrefix),
                style = AppTypography.typography.body
            )
            // The name shrinks with an ellipsis so the surrounding texts stay visible
            Text(
                text = name,
                modifier = Modifier.weight(1f, fill = false),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.typography.body
            )
            // Because the name uses fill = false, a short name takes only its own width, so this
            // suffix sits right after it instead of at the row's end.
            Text(
                text = stringResource(StringIds.communityNameSuffix),
                style = AppTypography.typography.body
            )
        }
    }
}
@Composable
fun PartnerCardApproachLikeFromCommunityWithoutMessage(
    iconUrl: String,
    communityName: String,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier) {
        CommunityIcon(iconUrl)
        Spacer(modifier = Modifier.width(4.dp))
        CommunityName(communityName)
    }
}
