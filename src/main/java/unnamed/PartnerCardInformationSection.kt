/*
 * Draws the bottom information area of a partner card: a colored backdrop that fades in from
 * transparent, with the basic profile and approach information laid over it. The public overload
 * turns a UI state into plain values plus a behavior, then delegates to the private layout. The
 * same behavior picks the backdrop color and the padding around the approach information, through
 * two separate when expressions over the same statuses.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState

@Composable
private fun PartnerCardInformationSection(
  name: String,
  lastLoginState: LastLoginState,
  age: Int,
  residence: String,
  behavior: PartnerBehavior,
  contentPadding: PaddingValues,
  modifier: Modifier = Modifier,
  onClick: (() -> Unit)? = null,
) {
  // Box draws its children in order, so the backdrop sits under the text column. Both are pinned
  // to the bottom, so their lower edges line up.
  Box(modifier = modifier.fillMaxWidth()) {

    PartnerCardInformationBackground(
      behavior = behavior,
      modifier = Modifier
        .align(Alignment.BottomCenter)
        .fillMaxWidth()
    )
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .align(Alignment.BottomCenter),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {

      // The minimum height keeps the profile area at least as tall as PartnerCardBackgroundHeight,
      // even when its content is short.
      PartnerCardBasicProfile(
        name = name,
        lastLoginState = lastLoginState,
        age = age,
        residence = residence,
        modifier = Modifier
          .fillMaxWidth()
          .heightIn(min = PartnerCardBackgroundHeight)
          .padding(contentPadding),
        onClick = onClick
      ) {
        PartnerCardApproachInformationSection(
          behavior,
          Modifier.padding(getCardPadding(behavior))
        )
      }
    }

  }
}

@Composable
fun PartnerCardInformationSection(
  partner: ApproachCardPartnerUiState,
  contentPadding: PaddingValues,
  modifier: Modifier = Modifier,
  onClick: (() -> Unit)? = null,
) {
  // Login state is derived from the id and behavior from the whole UI state. Every other field
  // passes through unchanged.
  PartnerCardInformationSection(
    modifier = modifier,
    name = partner.name,
    lastLoginState = LastLoginState.from(partner.lastLoginId),
    age = partner.age,
    residence = partner.residence,
    behavior = PartnerBehavior.BehaviorSet.from(partner),
    contentPadding = contentPadding,
    onClick = onClick,
  )
}

/**
 * Protector also changes the color by the behavior.
 */
@Composable
private fun PartnerCardProtector(protectorColor: Color, modifier: Modifier = Modifier) {
  Column(
    modifier = modifier
      .fillMaxWidth()
  ) {
    // The fade runs from fully transparent to the protector color over 36% of the max height this
    // Column receives, so the backdrop has no hard top edge.
    Box(modifier = Modifier
      .fillMaxWidth()
      .fillMaxHeight(0.36f)
      .background(
        Brush.verticalGradient(
          listOf(
            protectorColor.copy(alpha = 0f),
            protectorColor
          )
        )
      )
    )
    // A solid block of fixed 72.dp height sits below the fade. Its height does not depend on the
    // parent's size.
    Box(modifier = Modifier
      .fillMaxWidth()
      .height(72.dp)
      .background(protectorColor)
    )
  }
}


@Composable
private fun PartnerCardInformationBackground(behavior: PartnerBehavior, modifier: Modifier = Modifier) {
  Box(modifier = modifier) {
    // Only a BehaviorSet whose message status is Exist gets the palette indigo. An absent message
    // and every other behavior share the fixed color.
    when (behavior) {
      is PartnerBehavior.BehaviorSet -> {
        when (behavior.messageBehavior) {
          is PartnerStatus.Exist -> {
            PartnerCardProtector(
              protectorColor = ColorPalette.indigo
            )
          }
          PartnerStatus.Absent -> {
            PartnerCardProtector(
              protectorColor = Color(0xFF121A1A)
            )
          }
        }
      }
      else -> {
        PartnerCardProtector(
          protectorColor = Color(0xFF121A1A)
        )
      }
    }

  }
}

// Padding around the approach information, chosen from the message and approach states.
private fun getCardPadding(behavior: PartnerBehavior): PaddingValues = when (behavior) {
  is PartnerBehavior.BehaviorSet -> when (behavior.messageBehavior) {
    is PartnerStatus.Exist -> PaddingValues(vertical = 4.dp)
    // With no message, the approach status decides the padding. With an approach, the gap is 2.dp
    // top and bottom. Without one, it is 2.dp at the bottom only.
    PartnerStatus.Absent -> when (behavior.approachBehavior) {
      is ApproachStatus.Exist -> PaddingValues(vertical = 2.dp)
      ApproachStatus.Absent -> PaddingValues(bottom = 2.dp)
    }
  }
  // None gets the same padding as a BehaviorSet with neither a message nor an approach.
  PartnerBehavior.None -> PaddingValues(bottom = 2.dp)
}
