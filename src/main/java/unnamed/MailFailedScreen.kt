/*
 * Shows a failure page with a back top bar, a tinted icon, a title, a message, a description, a
 * link-style text and a primary button at the bottom. Each tap goes to one of three callbacks, and
 * the screen keeps no state of its own. Because the column fills the screen and a weighted spacer
 * takes the leftover height, the button stays pinned to the bottom instead of following the text.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

@Composable
fun MailFailedScreen(
    onBackClick: () -> Unit,
    onLinkClick: () -> Unit,
    onReInputEmail: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scaffold supplies scaffoldPadding, and the column applies it before its own 24 dp side
    // padding, so the top bar never covers the content. The top bar's back action calls
    // onBackClick.
    Scaffold(
        modifier = modifier,
        topBar = { NavigationTopBar(title = null, onBackClick = onBackClick) },
    ) { scaffoldPadding ->
        Column(
            modifier =
                Modifier
                    .padding(scaffoldPadding)
                    .padding(start = 24.dp, end = 24.dp)
                    .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.re_sign_in_mail_failed_title),
                color = AppTheme.colors.primaryText,
                style = AppTheme.typography.h5,
            )

            // size is applied before padding, so the 32 dp top padding sits inside the 120 dp box
            // and the vector is drawn in a 120 × 88 dp area. The tint recolours the drawable to
            // the theme's icon colour.
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.failed),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(120.dp)
                        .padding(top = 32.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.icon),
            )

            Spacer(modifier = Modifier.size(24.dp))

            Text(
                text = stringResource(id = R.string.re_sign_in_mail_failed_message),
                color = AppTheme.colors.primaryText,
                style = AppTheme.typography.body1,
            )

            Spacer(modifier = Modifier.size(16.dp))

            Text(
                text = stringResource(id = R.string.re_sign_in_mail_failed_description),
                color = AppTheme.colors.secondaryText,
                style = AppTheme.typography.body2,
            )

            Spacer(modifier = Modifier.size(16.dp))

            // align(Alignment.Start) overrides the column's CenterHorizontally for this text only,
            // placing it at the left edge. The clickable is always enabled and calls onLinkClick.
            Text(
                text = stringResource(id = R.string.re_sign_in_mail_failed_back),
                color = AppTheme.colors.link,
                style = AppTheme.typography.button,
                modifier =
                    Modifier
                        .align(Alignment.Start)
                        .clickable(enabled = true) { onLinkClick() },
            )

            // weight(1f) takes all remaining vertical space, which pushes the button down. This
            // depends on the column having a bounded height from fillMaxSize and not being
            // scrollable.
            Spacer(modifier = Modifier.weight(1f))

            // The 32 dp bottom padding keeps the button clear of the bottom edge. A tap calls
            // onReInputEmail.
            PrimaryButton(
                onClick = onReInputEmail,
                modifier = Modifier.padding(bottom = 32.dp),
            ) {
                Text(text = stringResource(id = R.string.common_re_login_label))
            }
        }
    }
}
