/*
 * Renders a community pinned to a profile as a clickable row with a photo or a fallback image, a
 * title, a comment, an optional in-review badge and an optional delete button. It also renders a
 * separate add entry, drawn as a dashed rounded outline around an add button and a count label.
 * The public composables take only plain values and callbacks and hold no state, so every click
 * goes back to the caller through a lambda. The private helpers only lay out their parts.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * The icon is aligned to the bottom-end corner of the 88x124 photo, so it overlaps that corner and
 * pushes out past it.
 */
@Composable
internal fun CommunityPhotoWithCommunityIcon(
  photoUrl: String,
  communityIconUrl: String,
  modifier: Modifier = Modifier,
) {
  Box(
    modifier = modifier,
  ) {
    ClickablePhoto(
      imageUrl = photoUrl,
      modifier = Modifier.size(width = 88.dp, height = 124.dp),
      cornerRadius = 12.dp,
    )

    CommunityIcon(
      image = ResizedImageUrl(communityIconUrl, SizeSpec.Small()),
      size = 32.dp,
      modifier = Modifier
        .align(Alignment.BottomEnd)
        .graphicsLayer {
          // graphicsLayer translation moves the icon only when it is drawn, not during layout. The
          // Box therefore keeps the photo's size while the 32dp icon sticks 4dp past its right and
          // bottom edges.
          translationX = 4.dp.toPx()
          translationY = 4.dp.toPx()
        },
      max = 2.dp,
    )
  }
}

/**
 * The badge is a compact label: clipping comes before the background, so the fill takes the 4dp
 * rounded shape, and the padding lies inside that fill.
 */
@Composable
internal fun InReviewBadge(modifier: Modifier = Modifier) {
  Text(
    text = stringResource(R.string.profile_pinned_community_in_review),
    modifier = modifier
      .clip(RoundedCornerShape(4.dp))
      .background(color = AppTheme.colors.accentBackground)
      .padding(
        horizontal = 6.dp,
        vertical = 2.dp,
      ),
    color = AppTheme.colors.text,
    style = AppTypography.typography.textSmall,
  )
}

@Composable
internal fun PinnedCommunitySettingEntry(
  maxLabelCount: Int,
  isAddEnabled: Boolean,
  modifier: Modifier = Modifier,
  onAddClick: () -> Unit = {},
) {
  // Dash and gap are both 10 raw pixels, not dp. The phase of 20 equals one full dash-plus-gap
  // period, so the pattern starts the same as it would at phase 0.
  val dashWidth = 10f
  Column(
    modifier = modifier
      .fillMaxWidth()
      // Dashed rounded outline around the entry
      .drawBehind {
        // drawBehind comes before padding in the chain, so the outline covers the entry's full
        // outer bounds. The stroke is centered on that edge, so half of its 1dp width lies outside
        // the bounds.
        val strokeWidth = 1.dp.toPx()
        drawRoundRect(
          color = DashedBorderColor,
          cornerRadius = CornerRadius(12.dp.toPx(), 12.dp.toPx()),
          style = Stroke(
            width = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(
              intervals = floatArrayOf(dashWidth, dashWidth),
              phase = dashWidth * 2,
            ),
          ),
        )
      }
      .padding(
        top = 8.dp,
        bottom = 20.dp,
      ),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    AddPinnedCommunityButton(
      updated = !isAddEnabled,
      onClick = onAddClick,
    )

    // The resource string is formatted with maxLabelCount as its argument.
    Text(
      text = stringResource(R.string.profile_pinned_community_setting_entry_count, maxLabelCount),
      style = AppTypography.typography.bodyBold,
      color = AppTheme.colors.textSecondary,
    )
  }
}

/**
 * The row is clickable only when isInReviewEnabled and isEditAllowed are both false. For example,
 * a pinned community in review cannot be opened.
 */
@Composable
internal fun ProfilePinnedCommunity(
  photoUrl: String?,
  communityIconUrl: String,
  isDeleteEnabled: Boolean,
  isInReviewEnabled: Boolean,
  isEditAllowed: Boolean,
  title: String,
  comment: String,
  modifier: Modifier = Modifier,
  onCommunityPinnedClick: () -> Unit = {},
  onTitleDeleteClick: () -> Unit = {},
) {
  // Clipping before clickable keeps the ripple inside the 18dp rounded shape. Padding after
  // clickable keeps the padded area touchable.
  Row(
    modifier = modifier
      .clip(RoundedCornerShape(18.dp))
      .clickable(
        enabled = !isInReviewEnabled && !isEditAllowed,
        role = Role.Button,
        onClick = onCommunityPinnedClick,
      )
      .padding(8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // With no photo, the community image alone fills the 88dp slot that the photo would have
    // taken.
    if (photoUrl != null) {
      CommunityPhotoWithCommunityIcon(
        photoUrl = photoUrl,
        communityIconUrl = communityIconUrl,
      )
    } else {
      FfImage(
        image = ResizedImageUrl(communityIconUrl, SizeSpec.Large()),
        isCircularShape = isDeleteEnabled,
        size = 88.dp,
        shape = ImageShape.Rounded,
      )
    }

    Spacer(modifier = Modifier.width(12.dp))

    TitleWithCommentWithDeleteButton(
      isEditAllowed = isInReviewEnabled,
      isDeleteEnabled = isEditAllowed,
      communityTitle = title,
      profilePinnedCommunityCommentTitleText = comment,
      onTitleDeleteClick = onTitleDeleteClick,
    )
  }
}

/**
 * The text column is weighted 1f, so it takes the width left over and the delete button keeps its
 * natural size at the end of the row.
 */
@Composable
internal fun TitleWithCommentWithDeleteButton(
  isEditAllowed: Boolean,
  isDeleteEnabled: Boolean,
  communityTitle: String,
  profilePinnedCommunityCommentTitleText: String,
  modifier: Modifier = Modifier,
  onTitleDeleteClick: () -> Unit = {},
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
      // The badge shows only when isEditAllowed is true, and the delete button below shows only
      // when it is false, so the two never appear together.
      if (isEditAllowed) {
        InReviewBadge()
      }

      Text(
        text = communityTitle,
        style = AppTypography.typography.itemTitle,
      )

      Text(
        text = profilePinnedCommunityCommentTitleText,
        style = AppTypography.typography.bodyBold,
        color = AppTheme.colors.textSecondary,
      )
    }

    if (!isEditAllowed) {
      IconButton(
        onClick = onTitleDeleteClick,
        enabled = !isDeleteEnabled,
      ) {
        Icon(
          FinFlowIcons.DeleteFromHere,
          contentDescription = null,
        )
      }
    }
  }
}
