/*
 * Renders the header of the prompt top screen: a top-end action icon that sends a click event with
 * the viewer's gender, and under it a title block that crossfades between contents. When the
 * resource is null, a generic title with a gradient highlight and a guide line are shown.
 * Otherwise a row shows two attribute images around a gradient label flanked by mirrored dot runs,
 * followed by the resource's description. The public composable keeps its own state copy of the
 * resource and syncs it from the parameter, so the crossfade can animate from old to new content.
 * Title and SubTitle give all text the same single-line styling.
 */
package jp.garrator.android.pairs.prompt.ui.top.item

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource
import jp.garrator.android.pairs.prompt.ui.top.TopEvent

import unnamed.AppTheme
import unnamed.ClickableIcon
import unnamed.ColorPalette
import unnamed.R
import unnamed.brushBackground

/**
 * Diameters of the three decorative dots. They are drawn ascending on the left of the label and
 * reversed on the right, so the dots grow toward the label from both sides: 4, 4.5, 5 and then 5,
 * 4.5, 4.
 */
private val dotSizes = listOf(4.dp, 4.5.dp, 5.dp)

@Composable
fun PromptTopTitleItem(
  meGender: Gender,
  resource: PromptFeelingTypeResource?,
  onUiAction: (TopEvent) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Seeded once from the initial resource. Because remember has no key, later parameter changes
  // reach this state only through the LaunchedEffect at the end, and the Crossfade below is driven
  // by it.
  var selectedResource: PromptFeelingTypeResource? by remember { mutableStateOf(resource) }
  Surface(modifier = modifier) {
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .padding(
            start = 16.dp,
            end = 16.dp,
            top = 16.dp,
            bottom = 0.dp,
          ),
      ) {
        ClickableIcon(
          imageVector = ImageVector.vectorResource(id = R.drawable.ic_prompt_top_action),
          onClick = { onUiAction(TopEvent.OpenFeatureLp(meGender)) },
          modifier = Modifier
            .size(24.dp)
            .align(Alignment.TopEnd),
          contentDescription = stringResource(id = R.string.prompt_top_icon_content_description),
          tint = AppTheme.colors.contentPrimary,
        )
      }
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp),
      ) {
        // Crossfade compares target values, so going from null to a resource, or from one resource
        // to another, fades the old content out and the new one in. Setting an equal value
        // produces no animation.
        Crossfade(
          targetState = selectedResource,
          modifier = Modifier.fillMaxWidth(),
          label = "title",
        ) { selected ->
          if (selected == null) {
            ContentForGeneral()
          } else {
            ContentForResource(resource = selected)
          }
        }
      }
    }
  }
  // Restarts whenever the resource parameter changes and copies it into selectedResource, which
  // triggers the Crossfade. Effects run after composition, so the new content starts fading in on
  // a following frame rather than in the same pass.
  LaunchedEffect(resource) {
    selectedResource = resource
  }
}

@Composable
private fun ContentForGeneral(modifier: Modifier = Modifier) {
  Column(
    modifier = modifier,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // Only this call passes a color, and that also switches Title to centered, untrimmed line
    // height so the text sits vertically centered inside the gradient highlight.
    Title(
      text = stringResource(id = R.string.common_recently_feeling_generic),
      modifier = Modifier.brushBackground(
        brush = Brush.horizontalGradient(
          colors = listOf(
            ColorPalette.salmon,
            ColorPalette.butter.copy(alpha = 0.3f),
            ColorPalette.butter.copy(alpha = 0.6f),
            ColorPalette.orchid,
          ),
        ),
      ),
      color = ColorPalette.jet,
    )
    Spacer(modifier = Modifier.height(4.dp))
    SubTitle(text = stringResource(id = R.string.common_recently_feeling_guide))
  }
}

@Composable
private fun ContentForResource(
  resource: PromptFeelingTypeResource,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The whole row is exposed to accessibility services as one node
    Row(
      modifier = Modifier.semantics(mergeDescendants = true) {},
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Box(
        modifier = Modifier.height(30.dp),
        contentAlignment = Alignment.Center,
      ) {
        // Decorative image with no description, so the merged row node announces only the label
        // text.
        Image(
          imageVector = ImageVector.vectorResource(id = resource.attribute1ResId),
          contentDescription = null,
        )
      }
      // Padding is applied before brushBackground, so the 6dp horizontal gap stays outside the
      // gradient and separates it from the attribute images.
      Row(
        modifier = Modifier
          .padding(horizontal = 6.dp)
          .brushBackground(
            brush = resource.horizontalGradient,
          ),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Each 30dp box matches the image boxes' height, so the dots, label and images share one
        // center line.
        Box(
          modifier = Modifier.height(30.dp),
          contentAlignment = Alignment.Center,
        ) {
          Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            dotSizes.forEach { size ->
              Box(
                modifier = Modifier
                  .clip(shape = CircleShape)
                  .size(size = size)
                  .background(Color.Black),
              )
            }
          }
        }
        Title(
          modifier = Modifier.padding(horizontal = 10.dp),
          text = stringResource(id = resource.labelResId),
        )
        Box(
          modifier = Modifier.height(30.dp),
          contentAlignment = Alignment.Center,
        ) {
          Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            // Reversed order gives 5, 4.5, 4, mirroring the left run so the dots shrink away from
            // the label.
            dotSizes.reversed().forEach { size ->
              Box(
                modifier = Modifier
                  .clip(shape = CircleShape)
                  .size(size = size)
                  .background(Color.Black),
              )
            }
          }
        }
      }
      Box(
        modifier = Modifier.height(30.dp),
        contentAlignment = Alignment.Center,
      ) {
        Image(
          imageVector = ImageVector.vectorResource(id = resource.attribute2ResId),
          contentDescription = null,
        )
      }
    }
    Spacer(modifier = Modifier.height(4.dp))
    SubTitle(text = stringResource(id = resource.descriptionResId))
  }
}


@Composable
private fun Title(
  text: String,
  modifier: Modifier = Modifier,
  color: Color? = null,
) {
  // Starts from the theme's titleMedium. With a null color, the theme style is used unchanged,
  // including its own line height handling.
  var style = AppTheme.typography.titleMedium
  if (color != null) {
    style = style.copy(
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )
  }
  // Limited to one line, so a long label is cut off instead of wrapping, which keeps the header
  // height fixed.
  Text(
    text = text,
    modifier = modifier,
    maxLines = 1,
    style = style,
  )
}

@Composable
private fun SubTitle(text: String, modifier: Modifier = Modifier) {
  // Single line of bodySmall in the theme's secondary text color, used under both the generic and
  // the resource title.
  Text(text = text, modifier = modifier, maxLines = 1, style = AppTheme.typography.bodySmall.copy(color = AppTheme.colors.textSecondary))
}
