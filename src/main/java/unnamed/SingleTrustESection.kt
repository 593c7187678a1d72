/*
 * Compose wrapper around TrustESectionAndroidView that takes its label from the
 * SignUpLoginTrustLabel string resource and passes the logo click callback and the modifier
 * through unchanged.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.proof_document.presentation.component.TrustESectionAndroidView

@Composable
fun SingleTrustESection(
    onClickLogo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TrustESectionAndroidView(
        onClickLogo = onClickLogo,
        modifier = modifier,
        text = stringResource(R.string.sign_up_login_trust_label),
    )
}
