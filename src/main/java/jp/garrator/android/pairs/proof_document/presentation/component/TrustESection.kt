/*
 * Embeds a view-based layout in Compose through view binding, sending logo taps to onClickLogo and
 * showing text, which defaults to a string resource.
 */
package jp.garrator.android.pairs.proof_document.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import jp.garrator.android.pairs.proof_document.databinding.IncludeCertificationTrustEBinding
import unnamed.StringResources
import androidx.compose.ui.res.stringResource

@Composable
fun TrustESectionAndroidView(
    onClickLogo: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = stringResource(StringResources.trustEDescription),
) {
    AndroidViewBinding(
        factory = IncludeCertificationTrustEBinding::inflate,
        modifier = modifier,
    ) {
        // This block runs again on recomposition, so the listener and text always reflect the
        // latest arguments.
        ivLogo.setOnClickListener {
            onClickLogo()
        }
        tvDescription.text = text
    }
}
