/*
 * Renders the screen shown after IC chip verification succeeds: a gender-specific illustration, a
 * title, a description, a footer image and a primary button. The public composable wraps the
 * private layout in system back handling and a loading scaffold. Both a back press and the button
 * lead to the caller's single onClick, gated by IcChipVerificationSuccessState.isFirstVisit.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

@Composable
internal fun IcChipVerificationSuccessScreen(
    modifier: Modifier = Modifier,
    state: IcChipVerificationSuccessState = IcChipVerificationSuccessState(),
    onClick: () -> Unit = {},
) {
    // System back acts like the button, but only on the first look.
    // In every other case the press is consumed and nothing happens.
    BackHandler {
        if (state.isFirstVisit) onClick()
    }
    LoadingScaffold(
        !state.isFirstVisit,
        topBar = {},
    ) {
        IcChipVerificationSuccessScreenBasic(
            state = state,
            onClick = onClick,
            modifier = modifier,
        )
    }
}

@Composable
private fun IcChipVerificationSuccessScreenBasic(
    state: IcChipVerificationSuccessState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, and the 24 dp horizontal padding and full width are
    // then added to it.
    Column(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth(),
        verticalArrangement =  Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Because this when is used as an expression it must be exhaustive, so a new Gender value
        // needs its own illustration branch here or the code will not compile.
        val resLogo = when (state.gender) {
            Gender.Female -> painterResource(id = R.drawable.img_ic_chip_verification_success_female)
            Gender.Male -> painterResource(id = R.drawable.img_ic_chip_verification_success_male)
        }
        // A null contentDescription keeps this image and the footer image from being announced by
        // accessibility services.
        Image(
            painter = resLogo,
            contentDescription = null,
            modifier = Modifier.size(132.dp)
        )
        Text(
            text = stringResource(id = R.string.ic_chip_verification_success_title),
            modifier = Modifier.padding(top = 16.dp),
            style = AppTheme.typography.header2,
            color = AppTheme.colors.labelNormal
        )
        Text(
            text = stringResource(id = R.string.ic_chip_verification_success_description),
            modifier = Modifier.padding(top = 8.dp),
            style = AppTheme.typography.body2,
            color = AppTheme.colors.labelNeutralNormal,
            textAlign = TextAlign.Center
        )
        Image(
            painter = painterResource(id = R.drawable.img_ic_chip_verification_footer),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 24.dp)
                .padding(horizontal = 70.dp)
                .height(16.dp)
        )
        // The button, like the back handler, is live only on the first look.
        PrimaryButton(
            onClick = onClick,
            modifier = Modifier.padding(top = 24.dp),
            enabled = state.isFirstVisit,
            colors = PrimaryButtonDefaults.colors(),
        ) {
            Text(text = stringResource(id = R.string.ic_chip_verification_success_button))
        }
    }
}
