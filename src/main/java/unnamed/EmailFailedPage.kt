/*
 * Shows the screen for when a verification email could not be sent, giving three ways forward:
 * change the address, confirm it manually, or open an email app. Each way is a block of text
 * followed by an outlined button that calls the matching action, and dividers separate the three
 * sections. The page keeps no state of its own; the caller supplies the address and decides what
 * every button does.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every action defaults to an empty lambda, so a caller that omits one gets a button that can be
 * tapped but does nothing. Scrolling is applied before the 24.dp side padding, so the padding
 * moves with the content when the page is taller than the screen.
 */
@Composable
internal fun EmailFailedPage(
    email: String,
    modifier: Modifier = Modifier,
    changeEmailAction: () -> Unit = {},
    manualConfirmAction: () -> Unit = {},
    openEmailAction: () -> Unit = {},
) = Column(
    modifier = modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(horizontal = 24.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    Text(
        text = stringResource(AppStrings.CantSendEmailTitle),
        modifier = Modifier.fillMaxWidth(),
        style = AppTypography.current.bold,
    )
    Spacer(Modifier.height(24.dp))
    Text(
        text = stringResource(AppStrings.YouShouldVerifyYourEmail),
        modifier = Modifier.fillMaxWidth(),
        style = AppTypography.current.light,
    )
    Spacer(Modifier.height(24.dp))
    // The address is shown exactly as passed, centered, in a monospace style and the smoke color
    // so it stands apart from the explanatory text around it.
    Text(
        text = email,
        modifier = Modifier.fillMaxWidth(),
        color = AppColors.smoke,
        textAlign = TextAlign.Center,
        style = AppTypography.current.monospace,
    )
    Spacer(Modifier.height(24.dp))
    // Always enabled: a tap only calls changeEmailAction, and the page itself does not change
    // afterwards.
    OutlinedButton(
        onClick = changeEmailAction,
        enabled = true,
        size = AppButtonDefaults.buttonSize,
        content = {
            Text(
                text = stringResource(AppStrings.ChangeEmail),
                fontSize = 18.sp,
                lineHeight = 22.sp,
            )
        }
    )
    Spacer(Modifier.height(24.dp))
    // Black at 16% opacity and half a dp thick, this line separates the change-email section from
    // the manual-confirmation section.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = Color.Black.copy(alpha = 0.16f),
        thickness = 0.5.dp,
    )
    Spacer(Modifier.height(24.dp))
    Text(
        text = stringResource(AppStrings.JustConfirmYourEmail),
        modifier = Modifier.fillMaxWidth(),
        style = AppTypography.current.light,
    )
    Spacer(Modifier.height(16.dp))
    // The thin style sets this explanation apart from the light instruction text just above it.
    Text(
        text = stringResource(AppStrings.SendingFailedBecause),
        modifier = Modifier.fillMaxWidth(),
        style = AppTypography.current.thin,
    )
    Spacer(Modifier.height(24.dp))
    // Runs manualConfirmAction; like the other buttons it has no loading or disabled state here.
    OutlinedButton(
        onClick = manualConfirmAction,
        enabled = true,
        size = AppButtonDefaults.buttonSize,
        content = {
            Text(
                text = stringResource(AppStrings.ConfirmEmail),
                fontSize = 18.sp,
                lineHeight = 22.sp,
            )
        }
    )
    Spacer(Modifier.height(24.dp))
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = Color.Black.copy(alpha = 0.16f),
        thickness = 0.5.dp,
    )
    Spacer(Modifier.height(24.dp))
    Text(
        text = stringResource(AppStrings.OpenEmailNote),
        modifier = Modifier.fillMaxWidth(),
        style = AppTypography.current.light,
    )
    Spacer(Modifier.height(24.dp))
    // The last section's button hands control to openEmailAction.
    OutlinedButton(
        onClick = openEmailAction,
        enabled = true,
        size = AppButtonDefaults.buttonSize,
        content = {
            Text(
                text = stringResource(AppStrings.OpenEmailApp),
                fontSize = 18.sp,
                lineHeight = 22.sp,
            )
        }
    )
    Spacer(Modifier.height(110.dp))
}
