/*
 * Shows a full-screen prompt to retake the age-verification photo after a birthday error. A
 * scrolling column holds a title, a description, the submitted document image from imageUri, a
 * guide heading, a row of three illustrated tips and an optional underlined text button. A primary
 * button is pinned to the bottom of the same Box, on top of the scrolling content. hideButton
 * removes only the text button, never the primary one, and both click callbacks default to doing
 * nothing.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationDocument

/**
 * 年齢確認の生年月日エラー時の再撮影画面。
 */
@Composable
public fun AgeVerificationBirthdayErrorRetakeScreen(
  imageUri: String,
  modifier: Modifier = Modifier,
  hideButton: Boolean = false,
  onTextButtonClick: () -> Unit = {},
  onPrimaryClick: () -> Unit = {},
) {
  // The Box stacks its children, so the later bottom Column draws over the scrolling Column rather
  // than being pushed below it.
  Box(modifier = modifier.fillMaxSize()) {
    // The 140dp bottom padding lets the last items scroll clear of the pinned primary button; it
    // must stay at least as tall as that button block plus its 24dp bottom padding, or content
    // ends up hidden behind the button.
    Column(
      modifier =
        Modifier
          .fillMaxSize()
          .verticalScroll(rememberScrollState())
          .applyContentInsets()
          .padding(bottom = 140.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(
        text = stringResource(id = R.string.age_verification_retake_title),
        style = MaterialTheme.typography.h4,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
      )
      Spacer(modifier = Modifier.size(16.dp))
      Text(
        text = stringResource(id = R.string.age_verification_retake_description),
        style = MaterialTheme.typography.body1,
        color = AppColors.smoke,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
      )
      Spacer(modifier = Modifier.size(24.dp))
      // Renders the image passed in as imageUri, so the user sees the photo that failed before
      // retaking it.
      AgeVerificationDocument(imageUri = imageUri)
      Spacer(modifier = Modifier.size(24.dp))
      Text(
        text = stringResource(id = R.string.age_verification_retake_guide_title),
        style = MaterialTheme.typography.h6,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
      )
      Spacer(modifier = Modifier.size(24.dp))
      // spacedBy with CenterHorizontally centres the three tip columns as one group with 16dp
      // gaps, 86 + 86 + 90 + 2 × 16 = 294dp wide in total. The fixed 124dp height caps each
      // column, so image, spacer and text must fit inside it.
      Row(
        modifier = Modifier.height(124.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
      ) {
        Column(
          modifier = Modifier.width(86.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          // The tip images have no content description, so accessibility services skip them and
          // read only the tip text below.
          Image(
            painter = painterResource(id = R.drawable.age_verification_retake_guide_first),
            contentDescription = null,
            modifier = Modifier.width(83.dp),
          )
          Spacer(modifier = Modifier.size(13.dp))
          Text(
            text = stringResource(id = R.string.age_verification_retake_guide_first),
            style = MaterialTheme.typography.body2,
            textAlign = TextAlign.Center,
          )
        }
        Column(
          modifier = Modifier.width(86.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          Image(
            painter = painterResource(id = R.drawable.age_verification_retake_guide_second),
            contentDescription = null,
            modifier = Modifier.width(80.dp),
          )
          Spacer(modifier = Modifier.size(16.dp))
          Text(
            text = stringResource(id = R.string.age_verification_retake_guide_second),
            style = MaterialTheme.typography.body2,
            textAlign = TextAlign.Center,
          )
        }
        Column(
          modifier = Modifier.width(90.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          Image(
            painter = painterResource(id = R.drawable.age_verification_retake_guide_third),
            contentDescription = null,
            modifier = Modifier.width(90.dp),
          )
          Spacer(modifier = Modifier.size(11.dp))
          Text(
            text = stringResource(id = R.string.age_verification_retake_guide_third),
            style = MaterialTheme.typography.body2,
            textAlign = TextAlign.Center,
          )
        }
      }
      // The 8dp spacer sits inside the same check, so hiding the button leaves no stray gap under
      // the tips.
      if (!hideButton) {
        Spacer(modifier = Modifier.size(8.dp))
        LegacyTextButton(onClick = onTextButtonClick) {
          Text(
            text = stringResource(id = R.string.age_verification_retake_text_button),
            style = MaterialTheme.typography.button,
            textDecoration = TextDecoration.Underline,
          )
        }
      }
    }

    // This Column is outside the scroll container and aligned to BottomCenter, so the primary
    // button stays fixed while the content scrolls; its 24dp side and bottom insets keep it off
    // the screen edges.
    Column(
      modifier =
        Modifier
          .align(Alignment.BottomCenter)
          .padding(horizontal = 24.dp)
          .padding(bottom = 24.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // fillMaxWidth inside the padded Column makes the button the Box width minus 48dp.
      PrimaryButton(
        onClick = onPrimaryClick,
        modifier = Modifier.fillMaxWidth(),
        size = ButtonSize.Large,
      ) {
        Text(text = stringResource(id = R.string.age_verification_retake_primary_button))
      }
    }
  }
}
