/*
 * Renders the welcome screen as a stateless layout: WelcomeScreen reads WelcomeUiState and passes
 * each click callback straight down, holding no state of its own. A weighted logo area fills the
 * upper space, so AuthButtons and BottomSection sit at the bottom of a padded column. AuthButtons
 * fades in and out with shouldShowAuthButtons, and all its buttons are disabled while isLoading is
 * true. During loading a Loading indicator is also drawn centered over the whole column.
 * BottomSection lays out the help and legal links and lets them wrap across lines on narrow
 * screens.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.ButtonColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.v3.Loading

/**
 * A Composable representing the welcome screen of the application.
 *
 * This screen displays authentication options (LINE, Google, Mail) and provides links to help,
 * terms of service, privacy policy, and cookie policy. It displays a loading indicator while the UI state is loading.
 *
 * @param uiState The current state of the UI, containing button visibility and loading status.
 * @param onLineClick Callback for when the LINE sign-in button is clicked.
 * @param onGoogleClick Callback for when the Google sign-in button is clicked.
 * @param onMailClick Callback for when the Mail sign-in button is clicked.
 * @param onSmsClick Callback for when the SMS sign-in button is clicked.
 * @param onFacebookClick Callback for when the Facebook sign-in button is clicked.
 * @param onHelpClick Callback for when the help button is clicked.
 * @param onTermsOfServiceClick Callback for when the terms of service button is clicked.
 * @param onPrivacyPolicyClick Callback for when the privacy policy button is clicked.
 * @param onCookiePolicyClick Callback for when the cookie policy button is clicked.
 * @param modifier Optional modifier for the screen.
 */
@Composable
fun WelcomeScreen(
  uiState: WelcomeUiState,
  onLineClick: () -> Unit,
  onGoogleClick: () -> Unit,
  onMailClick: () -> Unit,
  onSmsClick: () -> Unit,
  onFacebookClick: () -> Unit,
  onHelpClick: () -> Unit,
  onTermsOfServiceClick: () -> Unit,
  onPrivacyPolicyClick: () -> Unit,
  onCookiePolicyClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The Scaffold's content paddings go to the outer Box, so both the column and the loading
  // indicator stay clear of any area the Scaffold reserves.
  Scaffold(modifier = modifier) { paddings ->
    Box(
      modifier = Modifier.padding(paddings).fillMaxSize(),
    ) {
      // Arrangement.Bottom works with the weighted logo Box. The logo area takes all height left
      // after the other children are measured at their natural size, so the buttons and links are
      // pinned to the bottom.
      Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // --- Top Section: Logo ---
        Box(modifier = Modifier.weight(1f)) {
          // aspectRatio(1.5f) keeps the image 1.5 times as wide as it is tall, within the space
          // the weighted Box gives it. The vertical padding keeps 16dp above and below it.
          Image(
            imageVector = ImageVector.vectorResource(id = IconResources.logo),
            contentDescription = stringResource(id = StringIds.logoDescription),
            modifier = Modifier.padding(vertical = 16.dp).align(Alignment.Center).aspectRatio(1.5f),
          )
        }

        // --- Middle Section: Buttons ---
        AnimatedVisibility(
          visible = uiState.shouldShowAuthButtons,
          enter = fadeIn(),
          exit = fadeOut(),
        ) {
          // The buttons stay composed while loading and only lose their enabled state, so the
          // layout does not shift when loading starts or ends. Whether they appear at all depends
          // only on shouldShowAuthButtons in the enclosing AnimatedVisibility.
          AuthButtons(
            showPrimary = !uiState.isLoading,
            showPrimaryButton = uiState.isFacebookAvailable,
            onLineClick = onLineClick,
            onGoogleClick = onGoogleClick,
            onMailClick = onMailClick,
            onSmsClick = onSmsClick,
            onFacebookClick = onFacebookClick,
          )
        }

        // This fixed 12dp gap separates the button group from the legal links. It stays even when
        // the buttons are faded out, so the links keep their position at the bottom.
        Spacer(modifier = Modifier.height(12.dp))

        // --- Bottom Section: Legal ---
        BottomSection(
          onHelpClick = onHelpClick,
          onTermsOfServiceClick = onTermsOfServiceClick,
          onPrivacyPolicyClick = onPrivacyPolicyClick,
          onCookiePolicyClick = onCookiePolicyClick,
        )
      }

      // The indicator is declared after the Column inside the same Box, so it is drawn on top of
      // the content rather than replacing it.
      if (uiState.isLoading) {
        Loading(modifier = Modifier.align(Alignment.Center))
      }
    }
  }
}

/**
 * Stacks the sign-in buttons at full width. showPrimary is the single enabled flag shared by every
 * button, so one boolean switches the whole group between usable and disabled.
 */
@Composable
private fun AuthButtons(
  showPrimary: Boolean,
  showPrimaryButton: Boolean,
  onLineClick: () -> Unit,
  onGoogleClick: () -> Unit,
  onMailClick: () -> Unit,
  onSmsClick: () -> Unit,
  onFacebookClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
    // 上部ボタン (showPrimaryButton が true の時のみ表示)
    if (showPrimaryButton) {
      PrimaryButton(
        onClick = onLineClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = showPrimary,
        colors = AppButtonDefaults.buttonColors(
          containerColor = lineButtonColor,
          contentColor = buttonContentColor,
        ),
        shape = AppButtonDefaults.shape,
        content = WelcomeScreenSingletons.welcomeButton,
      )
      Spacer(Modifier.height(8.dp))
    }

    // 中央ボタン (Google)
    OutlinedButton(
      onClick = onGoogleClick,
      modifier = Modifier.fillMaxWidth(),
      enabled = showPrimary,
      border = AppButtonDefaults.outlinedBorder(width = 1.dp, color = outlineColor),
      shape = AppButtonDefaults.shape,
    ) {
      // A full-width Box lets the icon hug the start edge while the label is centered across the
      // whole button width, not just the space after the icon.
      Box(modifier = Modifier.fillMaxWidth()) {
        Image(
          painter = painterResource(id = DrawableIds.googleIcon),
          contentDescription = null,
          modifier = Modifier.align(Alignment.CenterStart),
          // アイコンの透明度をボタンの有効/無効状態に合わせる
          alpha = if (showPrimary) {
            // Only the alpha of the theme's outlined content colors is used, so the image fades by
            // the same amount as the button text without being tinted.
            AppButtonDefaults.outlinedButtonColors().contentColor(true).value.alpha
          } else {
            AppButtonDefaults.outlinedButtonColors().contentColor(false).value.alpha
          },
        )
        Text(
          text = stringResource(id = StringIds.googleSignIn),
          modifier = Modifier.align(Alignment.Center),
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )
      }
    }
    // 8dp separates each pair of stacked buttons, while the gap before the SMS text button is 4dp.
    Spacer(Modifier.height(8.dp))
    PrimaryButton(
      onClick = onMailClick,
      modifier = Modifier.fillMaxWidth(),
      enabled = showPrimary,
      shape = AppButtonDefaults.shape,
      content = WelcomeScreenSingletons.welcomeLabel,
    )
    Spacer(Modifier.height(8.dp))
    PrimaryButton(
      onClick = onFacebookClick,
      modifier = Modifier.fillMaxWidth(),
      enabled = showPrimary,
      colors = AppButtonDefaults.buttonColors(
        containerColor = facebookButtonColor,
        contentColor = buttonContentColor,
      ),
      shape = AppButtonDefaults.shape,
      content = WelcomeScreenSingletons.welcomeSub,
    )
    Spacer(Modifier.height(4.dp))
    // The SMS option is a text button limited to one ellipsized line, so long text is cut off
    // instead of making the group taller.
    textButton(
      text = stringResource(id = StringIds.smsSignIn),
      onClick = onSmsClick,
      enabled = showPrimary,
      shape = AppButtonDefaults.textShape,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    )
  }
}

/**
 * Lays out the help link above a wrapping row of three legal links. FlowRow needs
 * ExperimentalLayoutApi and LocalMinimumInteractiveComponentEnforcement needs
 * ExperimentalMaterial3Api, hence both opt-ins.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
private fun BottomSection(
  onHelpClick: () -> Unit,
  onTermsOfServiceClick: () -> Unit,
  onPrivacyPolicyClick: () -> Unit,
  onCookiePolicyClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
    // 最小タップ領域の強制を無効にする
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
      // Minimum touch-size enforcement is switched off for this whole block. As a result, this
      // button and the legal buttons take only their own content height, which keeps the links
      // compact.
      textButton(
        text = stringResource(id = StringIds.help),
        onClick = onHelpClick,
        shape = AppButtonDefaults.textShape,
        textAlign = TextAlign.Center,
      )

      Spacer(Modifier.height(4.dp))

      // When the three legal links don't fit on one line, FlowRow moves the overflow onto a new
      // line, and each line is centered horizontally.
      FlowRow(
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Center,
      ) {
        // The legal links share the theme's link color, while the help button above keeps the
        // default text button colors.
        textButton(
          text = stringResource(id = StringIds.termsOfService),
          onClick = onTermsOfServiceClick,
          colors = AppButtonDefaults.textButtonColors(contentColor = AppTheme.colors.link),
          shape = AppButtonDefaults.textShape,
          textAlign = TextAlign.Center,
        )
        textButton(
          text = stringResource(id = StringIds.privacyPolicy),
          onClick = onPrivacyPolicyClick,
          colors = AppButtonDefaults.textButtonColors(contentColor = AppTheme.colors.link),
          shape = AppButtonDefaults.textShape,
          textAlign = TextAlign.Center,
        )
        textButton(
          text = stringResource(id = StringIds.cookiePolicy),
          onClick = onCookiePolicyClick,
          colors = AppButtonDefaults.textButtonColors(contentColor = AppTheme.colors.link),
          shape = AppButtonDefaults.textShape,
          textAlign = TextAlign.Center,
        )
      }
    }
  }
}

// The sign-in buttons' brand colors and the Google button's outline
private val lineButtonColor = Color(0xFF06C755)
private val facebookButtonColor = Color(0xFF1877F2)
private val buttonContentColor = Color.White
private val outlineColor = Color(0xFF9E9E9E)

/**
 * A TextButton whose content is one line of text, styled by the given overflow, line count and
 * alignment.
 */
@Composable
private fun textButton(
  text: String,
  onClick: () -> Unit,
  enabled: Boolean = true,
  shape: RoundedDialogShapes = AppButtonDefaults.textShape,
  colors: ButtonColors = AppButtonDefaults.textButtonColors(),
  overflow: TextOverflow = TextOverflow.Clip,
  maxLines: Int = Int.MAX_VALUE,
  textAlign: TextAlign? = null,
) {
  TextButton(onClick = onClick, enabled = enabled, shape = shape, colors = colors) {
    Text(text = text, overflow = overflow, maxLines = maxLines, textAlign = textAlign)
  }
}
