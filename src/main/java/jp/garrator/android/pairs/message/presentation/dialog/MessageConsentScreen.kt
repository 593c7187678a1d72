/*
 * Renders the body of a consent dialog as a scrolling column. It shows a headline, one paragraph
 * per description, a clickable link line, a primary button and a text button. All text comes from
 * the UserConsent value. The three callbacks are handed straight to the link and the buttons, so
 * the caller decides what each click does. The screen keeps no state of its own.
 */
package jp.garrator.android.pairs.message.presentation.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.ColorPalette
import unnamed.MessageConsentComposables
import unnamed.PrimaryButton
import unnamed.TextButton

@Composable
internal fun MessageConsentScreen(
  consent: UserConsent,
  onPositiveButtonClick: () -> Unit,
  onNegativeButtonClick: () -> Unit,
  onLinkClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // One shape value drives both the background fill and the clip, so the painted area and the
  // clipped content share the same outline.
  val shape = AppTheme.shapes.dialog
  Surface(
    modifier = modifier
      .background(
        color = AppTheme.colors.background,
        shape = shape
      )
      .clip(shape)
  ) {
    // Lazy items appear in the order they are declared, so the item calls below set the
    // top-to-bottom layout.
    LazyColumn(
      modifier = Modifier.padding(horizontal = 20.dp, vertical = 32.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      item {
        Text(
          text = consent.text,
          style = AppTypography.styles.headline
        )
      }

      item(content = MessageConsentComposables.spacer24Lambda)

      // Each description item carries its own trailing 16dp spacer. An empty list therefore adds
      // no paragraphs and no gaps. With three descriptions, the last one still ends with 16dp
      // before the next spacer item.
      items(consent.textDescriptions) { description ->
        Text(
          text = description,
          modifier = Modifier.fillMaxWidth(),
          color = LocalContentColor.current.copy(alpha = 0.7f),
          style = AppTypography.styles.body,
          textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
      }

      item(content = MessageConsentComposables.spacer24BelowLambda)

      item {
        Box(
          modifier = Modifier.fillMaxWidth(),
          contentAlignment = Alignment.Center
        ) {
          Text(
            text = consent.linkText,
            modifier = Modifier.clickable(
              role = Role.Button,
              onClick = { onLinkClick() }
            ),
            color = ColorPalette.navy,
            style = AppTypography.styles.body,
            textAlign = TextAlign.Center
          )
        }
      }

      item(content = MessageConsentComposables.spacer8Lambda)
      item {
        // The handlers are forwarded unchanged, and this composable never dismisses anything
        // itself.
        PrimaryButton(
          onClick = onPositiveButtonClick,
          content = MessageConsentComposables.consentButtonTextLambda
        )
      }
      item(content = MessageConsentComposables.spacer4Lambda)
      item {
        TextButton(
          onClick = onNegativeButtonClick,
          content = MessageConsentComposables.textButtonLabelLambda
        )
      }
    }
  }
}
