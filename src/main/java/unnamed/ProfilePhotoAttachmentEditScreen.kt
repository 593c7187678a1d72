/*
 * Renders a stateless edit screen for a profile photo: a top bar whose save action is enabled by
 * canSave, the photo, a comment input capped at pickupCount, and either the attached community or
 * a dashed placeholder for choosing one. All state arrives as parameters and every user action
 * leaves through callbacks, so the caller owns the data and must recompose with new values.
 * isDisabled gates both community actions, and isLoading draws a loading overlay above the
 * content.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.loading

/** プロフィール写真にコメントとコミュニティを添付して編集する画面です。*/
@Composable
fun ProfilePhotoAttachmentEditScreen(
  isLoading: Boolean,
  canSave: Boolean,
  isDisabled: Boolean,
  photoUrl: String,
  comment: String,
  pickupCount: Int,
  attachedCommunity: ProfilePhotoAttachedCommunity?,
  modifier: Modifier = Modifier,
  onBack: () -> Unit = {},
  onSave: () -> Unit = {},
  onAttachCommunity: () -> Unit = {},
  onClickAttachedCommunity: () -> Unit = {},
  onCommentChange: (String) -> Unit = {},
) {
  Scaffold(
    modifier = modifier,
    topBar = {
      attachmentTopBar(
        enabled = canSave,
        title = stringResource(R.string.profile_photo_attachment_edit_title),
        onClickBack = onBack,
        onClickSave = onSave,
      )
    },
  ) { padding ->
    Surface {
      // The Box applies the Scaffold's inner padding so the content clears the top bar, and it
      // gives the loading indicator a parent it can be centered in over the whole column.
      Box(Modifier.padding(padding)) {

        Column(
          modifier = Modifier.padding(vertical = 16.dp),
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          PhotoView(photoUrl, Modifier.padding(horizontal = 24.dp), false)
          Spacer(Modifier.height(24.dp))
          // pickupCount becomes the comment's maxCount, so the caller decides the length limit of
          // the comment.
          commentInput(
            comment = comment,
            maxCount = pickupCount,
            modifier = Modifier.padding(horizontal = 24.dp),
            onCommentChange = onCommentChange,
          )
          Spacer(Modifier.height(20.dp))
          // A null community means nothing is attached. The screen then shows the dashed
          // placeholder with a select button instead of the community row.
          if (attachedCommunity != null) {
            // The end padding is 12dp rather than the 24dp used elsewhere, so the trailing icon
            // button sits closer to the right edge.
            AttachedCommunity(
              isPickup = attachedCommunity.isPickup,
              isDisabled = isDisabled,
              name = attachedCommunity.name,
              iconUrl = attachedCommunity.iconUrl,
              modifier = Modifier.padding(start = 24.dp, end = 12.dp),
              onClick = onClickAttachedCommunity,
            )
          } else {
            CommunityNotAttachedContent(
              isDisabled = isDisabled,
              modifier = Modifier.padding(horizontal = 24.dp),
              onClick = onAttachCommunity
            )
          }
        }
        // Composed last inside the Box, so it is drawn on top of the column. The column stays
        // composed and visible underneath while loading.
        if (isLoading) loading(Modifier.align(Alignment.Center))
      }
    }
  }
}

@Composable
private fun AttachedCommunity(
  isPickup: Boolean,
  isDisabled: Boolean,
  name: String,
  iconUrl: String,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
) {
  Column(modifier = modifier) {
    Text(
      text = stringResource(R.string.profile_photo_attachment_community_label),
      style = AppTheme.typography.H6Bold,
      color = ColorPalette.winterBlack,
    )
    Spacer(Modifier.height(12.dp))
    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
      ResizedCommunityThumbnail(
        ResizedImage(iconUrl, ImageResize.Size()),
        isPickup,
        54.dp,
        ThumbnailStyle.Plain,
      )
      Spacer(Modifier.width(12.dp))
      Text(
        text = name,
        style = AppTheme.typography.LabelBold,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.weight(1f),
      )
      // Forwards to onClickAttachedCommunity and is disabled whenever isDisabled is true. Its icon
      // has no content description, so accessibility services get no label for it.
      IconButton(
        onClick = onClick,
        enabled = !isDisabled,
      ) {
        Icon(
          painter = painterResource(R.drawable.ic_delete_bk_28),
          contentDescription = null,
        )
      }
    }
  }
}

@Composable
private fun CommunityNotAttachedContent(
  isDisabled: Boolean,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
) {
  // This is a raw pixel value, not dp. Dash and gap are both 10px, so one pattern interval is
  // 20px. The phase of 2 * dashLength equals exactly one interval, so the dashes start where a
  // zero phase would.
  val dashLength = 10f
  Column(
    modifier = modifier
      .fillMaxWidth()
      // 角丸の破線で枠を描く
      .drawBehind {
        // drawBehind comes before padding in the chain, so the dashed border covers the column's
        // full bounds. The padding only insets the image and button inside it.
        val color = ColorPalette.fern
        // The 12dp corner radius is converted with the draw scope's density, so the rounding
        // scales with the screen, while the dash lengths above stay fixed in pixels.
        val strokeRadius = 12.dp.toPx()
        drawRoundRect(
          color,
          cornerRadius = CornerRadius(strokeRadius, strokeRadius),
          style = Stroke(
            width = 1.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(
              floatArrayOf(dashLength, dashLength),
              2 * dashLength,
            )
          ),
        )
      }
      .padding(top = 20.dp, bottom = 12.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Image(
      painter = painterResource(R.drawable.ic_lgtm_community),
      contentDescription = null,
    )
    // Disabled when isDisabled is true. When enabled, a click calls the onAttachCommunity callback
    // passed in from the screen.
    OutlinedButton(
      onClick = onClick,
      enabled = !isDisabled,
      style = ButtonStyle.outlined(),
    ) {
      Text(text = stringResource(R.string.profile_photo_attachment_select_community))
    }
  }
}
