/*
 * Draws a fixed-width community card for a grid: a thumbnail with a shaded top end corner and a
 * join button, a two-line name, and a participant count. The public overload unpacks a
 * CommunityGridItemUiState and binds its communityId into the callbacks, so the private overload
 * works only on plain values. Tapping the card calls onClick, and tapping the plus button calls
 * onLongClick. The join button keeps its own PLUS, CHECK or NONE state, so it can show a check
 * mark for one second after a tap, and it still follows later changes to isJoined.
 */
package jp.garrator.android.pairs.community.ui.common

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import unnamed.ColorPalette
import unnamed.CommunityGridItemUiState
import unnamed.CommunityThumbnail
import unnamed.IconResources
import unnamed.CommunityPickupLabelSize
import unnamed.ResizedImageUrl
import unnamed.SizeSpec

@Composable
fun CommunityGridItem(
  state: CommunityGridItemUiState,
  modifier: Modifier = Modifier,
  onClick: (Long) -> Unit = {},
  onLongClick: (Long) -> Unit = {},
) {
  // Captures state.id in the lambdas, so the private overload's callbacks take no
  // arguments.
  CommunityGridItem(
    imageUrl = state.imageUrl,
    name = state.name,
    participants = state.participants,
    isPickup = state.isPickup,
    isJoined = state.isJoined,
    modifier = modifier,
    onClick = { onClick(state.id) },
    onLongClick = { onLongClick(state.id) },
  )
}

@Composable
private fun CommunityGridItem(
  imageUrl: String,
  name: String,
  participants: Int,
  isPickup: Boolean,
  isJoined: Boolean,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
  onLongClick: () -> Unit = {},
) {
  // Order matters: clip comes before clickable so the ripple keeps the rounded corners, and
  // padding comes after it so the 8 dp border is also clickable. A width of 114 dp minus 2 × 8 dp
  // padding leaves 98 dp, the same as the thumbnail height below.
  Column(
    modifier =
      modifier
        .width(114.dp)
        .clip(RoundedCornerShape(20.dp))
        .clickable(role = Role.Button, onClick = onClick)
        .padding(8.dp),
    verticalArrangement = Arrangement.Top,
  ) {
    // Children stack in order, so the shade draws over the thumbnail and the join button draws
    // over the shade.
    Box {
      CommunityThumbnail(
        uri =
          ResizedImageUrl(
            url = imageUrl,
            size = SizeSpec.Small(),
          ),
        isPickupLabelVisible = isPickup,
        size = 98.dp,
        pickupLabelSize = CommunityPickupLabelSize.LargeSize,
      )
      // Shade behind the join button in the top end corner
      Box(
        modifier =
          Modifier
            .clip(RoundedCornerShape(topEnd = 24.dp))
            .size(56.dp)
            .align(Alignment.TopEnd)
            .drawWithCache {
              // The gradient is centred on the top end corner with a radius of the box width. In
              // the 56 dp box it goes from 20% black at the corner to transparent 56 dp away.
              onDrawBehind {
                drawRect(
                  brush =
                    Brush.radialGradient(
                      colors =
                        listOf(
                          Color.Black.copy(alpha = 0.2f),
                          Color.Transparent,
                        ),
                      center = Offset(size.width, 0f),
                      radius = size.width,
                    ),
                )
              }
            },
      )
      JoinButton(
        isJoined = isJoined,
        modifier =
          Modifier
            .align(Alignment.TopEnd)
            .padding(top = 8.dp, end = 8.dp),
        onJoinClick = onLongClick,
      )
    }
    Spacer(modifier = Modifier.height(6.dp))
    // With minLines equal to maxLines, every card keeps two lines of name height, so cards with
    // short names line up with the others; longer names end in an ellipsis.
    Text(
      text = name,
      modifier = Modifier.fillMaxWidth(),
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
      minLines = 2,
      style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(modifier = Modifier.height(4.dp))
    Row(
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The icon is decorative, because the count is read from the text next to it.
      Icon(
        imageVector = ImageVector.vectorResource(IconResources.person),
        modifier = Modifier.size(12.dp),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface,
      )
      Spacer(modifier = Modifier.width(4.dp))
      Text(
        text = participants.toString(),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.labelSmall,
      )
    }
  }
}

@Composable
private fun JoinButton(
  isJoined: Boolean,
  modifier: Modifier = Modifier,
  onJoinClick: () -> Unit = {},
) {
  // Setting triggerAnimation to true is what starts the check mark sequence in the LaunchedEffect
  // below.
  val triggerAnimation = remember { mutableStateOf(false) }
  val previousState =
    remember {
      mutableStateOf(
        if (isJoined) JoinButtonState.NONE else JoinButtonState.PLUS,
      )
    }
  // These are remembered without a key, so only the first isJoined seeds them; later changes reach
  // state only through the DisposableEffect.
  val state =
    remember {
      mutableStateOf(
        if (isJoined) JoinButtonState.NONE else JoinButtonState.PLUS,
      )
    }

  JoinButtonInternal(
    state = state.value,
    modifier = modifier,
    onClick = {
      onJoinClick()
      triggerAnimation.value = true
    },
  )
  // Show the check mark for a moment after joining, then hide the button
  LaunchedEffect(triggerAnimation.value) {
    // Resetting the flag to false restarts the effect, which then does nothing, so a later true
    // value can trigger it again. For example, a tap shows CHECK, then after 1000 ms shows NONE.
    if (triggerAnimation.value) {
      state.value = JoinButtonState.CHECK
      delay(1000L)
      state.value = JoinButtonState.NONE
      triggerAnimation.value = false
    }
  }
  // Follow the outer joined state only when it actually changes
  DisposableEffect(isJoined) {
    val newState = if (isJoined) JoinButtonState.NONE else JoinButtonState.PLUS
    // State is overwritten only when isJoined changes. So after a tap the local NONE stays even if
    // the caller never sets isJoined. If isJoined later turns false, PLUS comes back.
    if (previousState.value != newState) {
      state.value = newState
    }
    previousState.value = newState
    // There is nothing to clean up; the effect is used only for its keyed run on each isJoined
    // change.
    onDispose {}
  }
}

@Composable
private fun JoinButtonInternal(
  state: JoinButtonState,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {},
) {
  // The spec follows the target state: a switch to PLUS appears at once, while a switch to CHECK
  // or NONE fades linearly over tween's default 300 ms.
  Crossfade(
    targetState = state,
    modifier = modifier,
    animationSpec =
      when (state) {
        JoinButtonState.PLUS -> snap()
        JoinButtonState.CHECK, JoinButtonState.NONE -> tween(easing = LinearEasing)
      },
    label = "join button animation",
  ) {
    // During a fade, this lambda runs for both the old and the new value, so `it` can differ from
    // state.
    when (it) {
      // Only PLUS has a click handler, so taps during CHECK or NONE cannot start the sequence
      // again.
      JoinButtonState.PLUS -> {
        Box(
          modifier =
            Modifier
              .size(24.dp)
              .clip(CircleShape)
              .background(Color.Black.copy(alpha = 0.9f))
              .clickable(role = Role.Button, onClick = onClick),
          contentAlignment = Alignment.Center,
        ) {
          Icon(
            modifier = Modifier.size(16.dp),
            imageVector = ImageVector.vectorResource(IconResources.joinCommunity),
            contentDescription = "join community",
            tint = ColorPalette.white,
          )
        }
      }

      JoinButtonState.CHECK -> {
        Box(
          modifier =
            Modifier
              .size(24.dp)
              .clip(CircleShape)
              .background(ColorPalette.white),
          contentAlignment = Alignment.Center,
        ) {
          Icon(
            modifier = Modifier.size(16.dp),
            imageVector = ImageVector.vectorResource(IconResources.check),
            contentDescription = null,
            tint = Color.Black,
          )
        }
      }

      JoinButtonState.NONE -> {
        // The empty 24 dp box keeps the button's footprint, so the layout does not shift when the
        // button hides.
        Box(modifier = Modifier.size(24.dp))
      }
    }
  }
}

private enum class JoinButtonState {
  PLUS,
  CHECK,
  NONE,
}
