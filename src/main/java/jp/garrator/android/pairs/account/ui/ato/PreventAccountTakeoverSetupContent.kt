/*
 * The account-takeover check's content as its activity shows it: the check's screen (the question or
 * failure page) with a help link under it, which opens the page that explains the setting. The residence
 * row's tap opens the activity's residence sheet; the other actions go on to the screen.
 */
package jp.garrator.android.pairs.account.ui.ato

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import unnamed.AppTheme
import unnamed.PreventAccountTakeoverScreen
import unnamed.R

@Composable
fun PreventAccountTakeoverSetupContent(
    onCloseClicked: () -> Unit,
    onHelpLinkClicked: () -> Unit,
    onHelpOpenDialogClicked: () -> Unit,
    uiState: PreventAccountTakeoverUiState,
    onGenderClicked: (Gender) -> Unit,
    onBirthdayInputChanged: (String) -> Unit,
    onSubmitClicked: () -> Unit,
) {
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        PreventAccountTakeoverScreen(
            modifier = Modifier.weight(1f),
            uiState = uiState,
            onBackClick = onCloseClicked,
            onCloseClick = onCloseClicked,
            onGenderSelected = onGenderClicked,
            onEmailChanged = onBirthdayInputChanged,
            onDeepLinkClick = onHelpOpenDialogClicked,
            onSubmitClick = onSubmitClicked,
        )
        Text(
            text = stringResource(R.string.account_security_prevent_account_takeover_setting_web_url_title),
            modifier = Modifier.clickable(onClick = onHelpLinkClicked).padding(16.dp),
            color = AppTheme.colors.link,
            style = AppTheme.typography.link,
        )
    }
}
