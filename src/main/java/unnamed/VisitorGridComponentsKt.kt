/*
 * Renders one visitor card for a grid. The card is a rounded, clickable column with the partner's
 * profile image, an optional action button over the bottom end of the image, and a text block
 * chosen by the item's concrete type. VisitorGridItem is the only public entry point. It picks the
 * button from state.source and the info composable from the VisitorGridModel subtype. All
 * callbacks except onVisitorClick receive only state.id. Nothing is remembered between
 * recompositions, so every visual follows from the model that is passed in.
 */
package unnamed

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
private fun VisitorGridInvisiblePartnerInfo(item: InvisiblePartnerItem) {
    // Invisible partners show only the label string of their type, with no status, age, location
    // or visit time.
    Text(text = stringResource(item.type.label), color = AppTheme.colors.textPrimary, style = AppTheme.typography.body)
}

@Composable
fun VisitorGridItem(
    state: VisitorGridModel, onVisitorClick: (VisitorGridModel) -> Unit, onLikeClick: (String) -> Unit,
    onLookClick: (String) -> Unit, onThanksClick: (String) -> Unit, onMessageClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The same shape clips both the outer column and the image box, so the card and the image
    // share the 16 dp corners.
    val cornerShape = RoundedCornerShape(16.dp)
    // clip comes before clickable, so the press ripple stays inside the rounded corners. padding
    // comes after, so the 8 dp inset is still part of the touch target.
    Column(
        modifier = modifier.clip(cornerShape).clickable(role = Role.Button, onClick = { onVisitorClick(state) }).padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.clip(cornerShape).fillMaxWidth()) {
            val isRestricted = state is RestrictedPartnerItem
            // isRestricted decides the gradient below; the card shows no favorite toggle.
            PartnerGridProfileImageCard(cdnImageUri = ResizedImageUrl(state.uri.toString()), showNewLabel = state.isNew, showCommitMembership = state.isPinned, isFavorite = false, showFavorite = false, realMindCount = state.realMindMatchCount)
            // When source is null, no overlay Box is composed, so the image stands alone with no
            // gradient and no button.
            state.source?.let { action ->
                // Restricted partners get no gradient behind the action button
                Box(modifier = Modifier.fillMaxWidth().wrapContentHeight().thenIf(!isRestricted, Modifier.background(brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f))))).align(Alignment.BottomCenter)) {
                    // The button sits 6 dp in from the bottom-right corner as a fixed 40 dp
                    // square, whatever the action is.
                    val buttonModifier = Modifier.align(Alignment.BottomEnd).padding(6.dp).size(40.dp)
                    // Each branch forwards only the item's id, captured from state, so the
                    // callback never receives the action object itself.
                    when (action) {
                        is Approach.LikeApproach -> VisitorLikeButton(approach = action, modifier = buttonModifier, onLikeClick = { onLikeClick(state.id) })
                        is Approach.LookApproach -> VisitorLookButton(approach = action, modifier = buttonModifier, onLookClick = { onLookClick(state.id) })
                        Approach.ThanksApproach -> VisitorThanksButton(modifier = buttonModifier, onThanksClick = { onThanksClick(state.id) })
                        Approach.MessageApproach -> VisitorMessageButton(modifier = buttonModifier, onMessageClick = { onMessageClick(state.id) })
                    }
                }
            }
        }
        // The info block under the image depends only on the model subtype, independently of which
        // action button is shown above it.
        when (state) {
            is NormalPartnerItem -> VisitorGridNormalPartnerInfo(state)
            is SecretPartnerItem -> VisitorGridSecretPartnerInfo(state)
            is InvisiblePartnerItem -> VisitorGridInvisiblePartnerInfo(state)
            is RestrictedPartnerItem -> VisitorGridRestrictedPartnerInfo(state)
        }
    }
}

@Composable
private fun VisitorGridNormalPartnerInfo(item: NormalPartnerItem, modifier: Modifier = Modifier) {
    // Status badge, age and location share one line. Only the location ellipsizes, so a long place
    // name is shortened while the age text is never given an ellipsis.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
            LastLoginStateSignal(item.lastLoginState)
            Text(text = stringResource(StringIds.age_format, item.age), color = AppTheme.colors.textPrimary, maxLines = 1, style = AppTheme.typography.label)
            Text(text = item.residence, color = AppTheme.colors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppTheme.typography.label)
        }
        // The visit time is formatted with the current locale and the "HHmm" pattern, then shown
        // as a caption in the secondary colour.
        Text(text = LocalizedDateFormatter.formatSkeleton(item.visitedAt, currentLocale(), "HHmm"), color = AppTheme.colors.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppTheme.typography.caption)
    }
}

@Composable
private fun VisitorGridRestrictedPartnerInfo(item: RestrictedPartnerItem, modifier: Modifier = Modifier) {
    // Shows exactly the fields and layout of the normal info block. Restricted items differ only
    // in what VisitorGridItem does with the image and the gradient.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
            LastLoginStateSignal(item.lastLoginState)
            Text(text = stringResource(StringIds.age_format, item.age), color = AppTheme.colors.textPrimary, maxLines = 1, style = AppTheme.typography.label)
            Text(text = item.residence, color = AppTheme.colors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppTheme.typography.label)
        }
        Text(text = LocalizedDateFormatter.formatSkeleton(item.visitedAt, currentLocale(), "HHmm"), color = AppTheme.colors.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppTheme.typography.caption)
    }
}

@Composable
private fun VisitorGridSecretPartnerInfo(item: SecretPartnerItem, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // API 30 and below: a static placeholder image stands in for the blurred partner info
        if (Build.VERSION.SDK_INT <= 30) {
            // The placeholder is start-aligned, 20 dp tall, inset 8 dp from the start and lightly
            // blurred.
            Image(painter = painterResource(PlaceholderIconResources.blurred_partner_info), contentDescription = null, modifier = Modifier.weight(1.0f).wrapContentWidth(Alignment.Start).height(20.dp).padding(start = 8.dp).blur(radius = 2.dp))
        } else {
            // Unbounded edge treatment lets the 10 dp blur spread past the row's bounds instead of
            // being cut at them, so the badge and text fade out without a hard rectangular edge.
            Row(modifier = Modifier.blur(radius = 10.dp, edgeTreatment = BlurredEdgeTreatment.Unbounded), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                LastLoginStateSignal(item.lastLoginState)
                Text(text = stringResource(StringIds.age_format, item.age), color = AppTheme.colors.textPrimary, maxLines = 1, style = AppTheme.typography.label)
                Text(text = item.residence, color = AppTheme.colors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppTheme.typography.label)
            }
        }
        // The visit time stays readable for secret partners; only the status, age and location
        // line is hidden.
        Text(text = LocalizedDateFormatter.formatSkeleton(item.visitedAt, currentLocale(), "HHmm"), color = AppTheme.colors.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppTheme.typography.caption)
    }
}
