/*
 * Renders a partner card: a cropped photo, a dark gradient at the bottom, the partner's name, age
 * and residence, and optional colour overlays for skip and approach. The PartnerModel overload
 * pulls fields out of the model, fills gaps with defaults and forwards them to the field-based
 * overload. That overload stacks all layers in one rounded Box. PartnerInfo places
 * LastLoginStateAndNickName above AgeAndResidenceState. The caller drives the overlays through
 * their alpha values, and an overlay is composed only when its alpha is above zero.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.value.LastLoginState

/**
 * Shows the age formatted through a string resource with the age as its argument. The residence
 * takes the remaining row width through weight(1f), so a long value is cut to one line with an
 * ellipsis and keeps 22dp clear at the end.
 */
@Composable
private fun AgeAndResidenceState(
  age: Int,
  residence: String,
  modifier: Modifier = Modifier
) {
  Row(
    modifier = modifier,
    content = {
      val drawSpacer: Unit = Spacer(modifier = Modifier.width(23.dp))
      val drawText: Unit = Text(
        text = stringResource(StringIds.ageFormat, age),
        style = AppTheme.typography.profileText
      )
      val drawSpacer1: Unit = Spacer(modifier = Modifier.width(4.dp))
      val drawText1: Unit = Text(
        text = residence,
        modifier = Modifier
            .weight(1f)
          .padding(end = 22.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.profileText
      )
    }
  )
}

/**
 * Fills its parent with Ocean at the given alpha and pins the icon and label to the top-left
 * corner. The 30dp icon is tinted white to match the Surface content colour.
 */
@Composable
private fun ApproachOverlay(
  alpha: Float,
  modifier: Modifier = Modifier
) {
  Surface(
    modifier = modifier,
    color = Color.Transparent,
    contentColor = ColorPalette.white,
    content = {
      val drawBox: Unit = Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.ocean.copy(alpha = alpha)),
        content = {
          val drawRow: Unit = Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = {
              val drawImage: Unit = Image(
                painter = painterResource(id = DrawableRes.approachIcon),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                colorFilter = ColorFilter.tint(ColorPalette.white)
              )
              val drawSpacer: Unit = Spacer(modifier = Modifier.width(4.dp))
              val drawText: Unit = Text(
                text = stringResource(id = StringIds.approachLabel),
                style = AppTheme.typography.overlayLabel
              )
            }
          )
        }
      )
    }
  )
}

/**
 * Mirrors ApproachOverlay with a Lime wash and an Emerald tint. Its row sits at the top-right with
 * the text before the icon, so the icon touches the outer edge. This icon has no size modifier, so
 * it is drawn at the painter's own size.
 */
@Composable
private fun SkipOverlay(
  alpha: Float,
  modifier: Modifier = Modifier
) {
  Surface(
    modifier = modifier,
    color = Color.Transparent,
    contentColor = ColorPalette.emerald,
    content = {
      val drawBox: Unit = Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.lime.copy(alpha = alpha)),
        content = {
          val drawRow: Unit = Row(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp),
            content = {
              val drawText: Unit = Text(
                text = stringResource(id = StringIds.skipLabel),
                style = AppTheme.typography.overlayLabel
              )
              val drawSpacer: Unit = Spacer(modifier = Modifier.width(4.dp))
              val drawImage: Unit = Image(
                painter = painterResource(id = DrawableRes.skipIcon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(ColorPalette.emerald)
              )
            }
          )
        }
      )
    }
  )
}

/**
 * getLastLoginSince turns the login state into a dot colour or null. On null, both the 10dp dot
 * and its 4dp spacer are left out, so the name starts 14dp further left (8dp from the edge instead
 * of 22dp).
 */
@Composable
private fun LastLoginStateAndNickName(
  lastLoginState: LastLoginState,
  nickName: String,
  modifier: Modifier = Modifier
) {
  Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
    content = {
      val drawSpacer: Unit = Spacer(modifier = Modifier.width(8.dp))
      val value: Color? = lastLoginState.getLastLoginSince()
      if (value != null) {
        val drawBox: Unit = Box(
          modifier = Modifier
              .size(10.dp)
              .background(value, MaterialTheme.shapes.small)
        )
        val drawSpacer1: Unit = Spacer(modifier = Modifier.width(4.dp))
      }
      val drawText: Unit = Text(
        text = nickName,
        modifier = Modifier
            .weight(1f)
          .padding(end = 22.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.profileName
      )
    }
  )
}

/**
 * Only the Column gets the modifier. Its two rows are called with their default modifiers.
 */
@Composable
private fun PartnerInfo(
  lastLoginState: LastLoginState,
  nickName: String,
  age: Int,
  residence: String,
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier,
    content = {
      val drawLastLoginStateAndNickName1: Unit = LastLoginStateAndNickName(lastLoginState, nickName)
      val drawAgeAndResidence: Unit = AgeAndResidenceState(age, residence)
    }
  )
}

/**
 * Both alphas default to 0f, so a card built without them shows no overlay.
 */
@Composable
public fun DateOrSkipPartnerProfile(
  imageUrl: String,
  lastLoginState: LastLoginState,
  name: String,
  age: Int,
  residenceState: String,
  modifier: Modifier = Modifier,
  skipAlpha: Float = 0f,
  approachAlpha: Float = 0f
) {
  Surface(
    modifier = modifier,
    contentColor = ColorPalette.white,
    content = {
      val drawBox: Unit = Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(16.dp)),
        content = {
          val drawImage: Unit = AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
          )
          val drawBox1: Unit = Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(154.dp)
                .background(brush = Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0f), Color.Black.copy(alpha = 0.5f)))).align(Alignment.BottomCenter)
          )
          val partnerInfo: Unit = PartnerInfo(
            lastLoginState = lastLoginState,
            nickName = name,
            age = age,
            residence = residenceState,
            modifier = Modifier
                .align(Alignment.BottomStart)
              .padding(bottom = 16.dp)
          )
          if (skipAlpha > 0f) {
            // Skipped at alpha 0 or below, so nothing is composed over the card when it is at
            // rest.
            val _skipOverlay: Unit = SkipOverlay(skipAlpha)
          }
          if (approachAlpha > 0f) {
            // Composed after the skip overlay, so if both alphas are positive the approach wash is
            // drawn on top.
            val _approachOverlay: Unit = ApproachOverlay(approachAlpha)
          }
        }
      )
    }
  )
}

/**
 * Turns the model into plain values and delegates, so both overloads share one layout.
 */
@Composable
public fun DateOrSkipPartnerProfile(
  partnerModel: PartnerModel,
  modifier: Modifier = Modifier,
  skipAlpha: Float = 0f,
  approachAlpha: Float = 0f
) {
  // Takes the URL of the first image whose type is Main. A null list, no match or a null URL all
  // give "", which AsyncImage receives unchanged.
  val imageUrl: String = partnerModel.images
    .find { it.imageType == jp.garrator.android.pairs.core.main.legacy.android.value.ImageType.Main }
    ?.url ?: ""
  // A login id that fromId cannot map becomes Undefined.
  val lastLoginState: LastLoginState = LastLoginState.fromId(partnerModel.profile.lastLoginId)
  // A missing nickname shows as empty text, and a missing age becomes 0, which is still passed
  // through the age format string.
  val nickName: String = partnerModel.nickname
  val age: Int = partnerModel.age
  val residenceState: String = partnerModel.profile.residenceState
  // Arguments go by position, so they must stay in the same order as the other overload's
  // parameters.
  val drawDateOrSkipPartnerProfile: Unit = DateOrSkipPartnerProfile(imageUrl, lastLoginState, nickName, age, residenceState, modifier, skipAlpha, approachAlpha)
}
