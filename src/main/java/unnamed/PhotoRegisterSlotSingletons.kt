/*
 * Holds fixed composable lambdas that draw photo-register slots. Each Surface lambda wraps a Box
 * lambda, which adds 16 dp padding, centers its content and calls PhotoRegisterEmptySlot or
 * PhotoRegisterImageSlot with a no-op click handler.
 */
package unnamed

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R

object PhotoRegisterSlotSingletons {
    /**
     * Emits no UI when invoked.
     */
    val emptySlotLambda: @Composable () -> Unit = { }

    val addCertificateSurfaceLambda: @Composable () -> Unit = {
        Surface {
            // The lambda below is declared later, but it is read only when this body runs during
            // composition, after the object has been fully initialized.
            addCertificateButtonLambda()
        }
    }

    val addCertificateButtonLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            PhotoRegisterEmptySlot(
                onClick = ::onAddClick,
                resId = R.drawable.ic_check_circle,
                text = "写真付き公的証明書を追加",
            )
        }
    }

    val photoSlotSurfaceLambda: @Composable () -> Unit = {
        Surface {
            photoSlotImageLambda()
        }
    }

    val photoSlotImageLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The Uri is parsed again on every recomposition, because it is not remembered.
            val sampleUri = Uri.parse("https://picsum.photos/400/400")
            PhotoRegisterImageSlot(
                imageUri = sampleUri,
                onClickRemove = ::onImageClick,
            )
        }
    }

    /**
     * Both handlers return Unit, so taps on either slot have no effect.
     */
    private fun onAddClick() = Unit
    private fun onImageClick() = Unit
}
