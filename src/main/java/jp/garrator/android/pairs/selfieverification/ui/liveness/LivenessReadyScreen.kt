/*
 * Builds the liveness preparation screen. It asks for camera permission and, once it is granted,
 * layers a front-camera preview under a white panel that holds a title, caution boxes and a start
 * button. The camera only shows through an oval cut into that panel. Permission status from
 * rememberPermissionState decides whether anything beyond the top bar is composed. A denial is
 * reported through onPermissionDenied. CameraContent binds the preview asynchronously, and
 * MainContent is drawn after it in the same Box, so it sits on top.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.Manifest
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import jp.garrator.android.pairs.selfieverification.R
import jp.garrator.android.pairs.selfieverification.ui.camera.awaitCameraProvider
import kotlinx.coroutines.launch
import unnamed.ColorPalette
import unnamed.AgeVerificationTopBar
import unnamed.ButtonStyles
import unnamed.Logger
import unnamed.screenContentModifier

/**
 * 撮影準備画面の Composable。
 *
 * カメラプレビューの表示を担当し、ユーザーが準備ができたタイミングで[onStart]でリクエストを投げる。
 *
 * @param modifier Modifier
 * @param showNotice 追加の注意文言を表示するかどうか
 * @param onClose 閉じるタップが行われたことを通知するコールバック
 * @param onStart 開始ボタンがタップされたことを通知するコールバック
 * @param onPermissionDenied 撮影に必要なパーミッションが許可されなかったことを通知するコールバック
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LivenessReadyScreen(
    modifier: Modifier = Modifier,
    showNotice: Boolean = false,
    onClose: () -> Unit = {},
    onStart: () -> Unit = {},
    onPermissionDenied: () -> Unit = {},
) {
    Scaffold(
        modifier = modifier,
        topBar = { AgeVerificationTopBar(onBackClick = onClose) },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
        ) {
            // The result callback runs only after a request dialog returns. A refusal is forwarded
            // to onPermissionDenied, and the body stays empty apart from the top bar.
            val cameraPermissionState = rememberPermissionState(
                permission = Manifest.permission.CAMERA,
                onPermissionResult = { isGranted ->
                    if (!isGranted) {
                        onPermissionDenied()
                    }
                },
            )
            // Both children share the Box, and composing CameraContent first puts the preview
            // underneath. The white MainContent then covers it everywhere except the oval cut-out.
            if (cameraPermissionState.status.isGranted) {
                CameraContent()
                MainContent(
                    showNotice = showNotice,
                    onClick = onStart,
                )
            } else {
                // Keyed on Unit, so the request runs once when this branch is first composed and
                // is not relaunched when the status changes while it is still not granted.
                LaunchedEffect(Unit) {
                    cameraPermissionState.launchPermissionRequest()
                }
            }
        }
    }
}

@Composable
private fun CameraContent() {
    val context = LocalContext.current
    // Remembered so recompositions reuse the same view that the factory returns and the preview
    // surface is attached to.
    val previewView = remember { PreviewView(context) }
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    // The factory runs once when the view is created. It connects the Preview use case to
    // previewView's surface, then binds the camera in a coroutine tied to this composition.
    AndroidView(
        factory = {
            val previewUseCase = Preview.Builder().build()
            previewUseCase.setSurfaceProvider(previewView.surfaceProvider)
            scope.launch {
                // Binding waits here for the camera provider, inside the coroutine, so the factory
                // can return previewView without blocking.
                val cameraProvider = context.awaitCameraProvider()
                try {
                    // Releases any use cases already bound on the provider before binding this
                    // preview. The binding follows lifecycleOwner, so the camera starts and stops
                    // with that lifecycle.
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        previewUseCase,
                    )
                } catch (e: Exception) {
                    // A binding failure is only logged, which leaves the preview blank while the
                    // rest of the screen still works.
                    Logger.d(e)
                }
            }
            previewView
        },
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun MainContent(
    modifier: Modifier = Modifier,
    showNotice: Boolean = false,
    onClick: () -> Unit = {},
) {
    // This white fill covers the whole camera preview, so the camera is visible only where
    // MaskContent clears its oval.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        // Scrolling keeps the cautions and button reachable on short screens. The padding comes
        // after verticalScroll, so it applies inside the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = 16.dp)
                .screenContentModifier(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.pairs_selfie_verification_liveness_ready_main_title),
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.size(8.dp))
            Text(
                text = stringResource(R.string.pairs_selfie_verification_liveness_ready_main_description),
                modifier = Modifier
                    .padding(horizontal = 24.dp),
                color = ColorPalette.mauve,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.size(24.dp))
            MaskContent()
            Spacer(Modifier.size(24.dp))
            // When showNotice is true, an extra caution and its 16dp spacer are added above the
            // caution that is always shown.
            if (showNotice) {
                Caution(
                    text = stringResource(
                        R.string.pairs_selfie_verification_liveness_ready_main_remove_caution,
                    ),
                    modifier = Modifier.padding(horizontal = 24.dp),
                )
                Spacer(Modifier.size(16.dp))
            }
            Caution(
                text = stringResource(
                    R.string.pairs_selfie_verification_liveness_ready_main_prepared_caution,
                ),
                modifier = Modifier
                    .padding(horizontal = 24.dp),
            )
            Spacer(Modifier.weight(1f))
            // The tap goes straight to the onStart passed into LivenessReadyScreen, with no check
            // here of whether the camera bound.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 24.dp),
                onClick = onClick,
                colors = ButtonStyles.primary,
            ) {
                Text(stringResource(R.string.pairs_selfie_verification_liveness_ready_main_start))
            }
        }
    }
}

@Composable
private fun MaskContent() {
    // The canvas size fixes the oval's bounds, because both shapes below are drawn at the full
    // canvas size.
    Canvas(
        modifier = Modifier
            .width(236.dp)
            .height(315.dp),
    ) {
        // 全体を塗りつぶした上で楕円部分をくり抜く
        drawRect(color = Color.White, size = size)
        // BlendMode.Clear erases the pixels under the oval instead of painting colour over them,
        // so the transparent colour only serves as a placeholder. Because size equals the canvas
        // size, the oval is inscribed in the 236×315 dp rectangle.
        drawOval(
            color = Color.Transparent,
            size = size,
            blendMode = BlendMode.Clear,
        )
    }
}

@Composable
private fun Caution(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Padding is applied after background, so the 16dp sits inside the pale salmon rounded box.
    // The icon and text are placed 4dp apart from the start.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ColorPalette.paleSalmon,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Marked decorative with a null description, since the text beside it carries the message.
        Icon(
            painter = painterResource(R.drawable.pairs_selfie_verification_attention),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ColorPalette.salmon,
        )
        // The end padding keeps long wrapped text clear of the box's right edge, on top of the
        // row's own 16dp inset.
        Text(
            text = text,
            modifier = Modifier.padding(end = 16.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = ColorPalette.salmon,
        )
    }
}
