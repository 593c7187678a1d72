/*
 * Draws a layered shutter graphic and wraps it as a tappable button that takes a still photo with
 * CameraX. A tap first runs the caller's onClick, then launches captureImage, which writes a JPEG
 * into a temporary file. The result comes back later through onImageCapture with the saved Uri, or
 * through onError after the exception is logged.
 */
package jp.garrator.android.pairs.selfieverification.ui.components

import android.content.Context
import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.selfieverification.ui.camera.executor
import java.io.File
import kotlinx.coroutines.launch
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import jp.garrator.android.pairs.R
import unnamed.Logger5

@Composable
private fun CameraShutterIcon(modifier: Modifier = Modifier) {
    val primary = Color.White
    val background = Color.Black
    // The outer box is 72dp with a translucent fill and a 5dp border in the same color, so the rim
    // reads as solid over a lighter face.
    Box(
        modifier =
            modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(primary.copy(alpha = 0.8f))
                .border(
                    width = 5.dp,
                    color = primary,
                    shape = CircleShape,
                ),
    ) {
        // At 62dp and centered, this ring leaves (72 - 62) / 2 = 5dp on each side, the same as the
        // outer border width, so its 3dp dark stroke sits just inside the white rim.
        Box(
            modifier =
                Modifier
                    .size(62.dp)
                    .align(Alignment.Center)
                    .clip(CircleShape)
                    .border(
                        width = 3.dp,
                        color = background,
                        shape = CircleShape,
                    ),
        )
        val iconPainter =
            painterResource(R.drawable.shutter_icon)
        // It is decorative only, so it has no content description, and it is tinted with the dark
        // color to match the inner ring.
        Icon(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier.size(32.dp).align(Alignment.Center),
            tint = background,
        )
    }
}

@Composable
fun ShutterButton(
    modifier: Modifier = Modifier,
    imageCapture: ImageCapture =
        remember {
            // remember keeps one ImageCapture across recompositions when the caller passes none.
            ImageCapture.Builder().build()
        },
    enabled: Boolean = false,
    onClick: () -> Unit = {},
    onImageCapture: (Uri?) -> Unit = {},
    onError: () -> Unit = {},
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    CameraShutterIcon(
        modifier =
            modifier
                .clip(CircleShape)
                .clickable(
                    enabled = !enabled,
                    role = Role.Button,
                    onClick = {
                        onClick()
                        coroutineScope.launch {
                            // The launch does not wait for the photo, because takePicture returns
                            // at once and reports the outcome through its callback.
                            captureImage(context, imageCapture, onImageCapture, onError)
                        }
                    },
                ),
    )
}

/**
 * Each call makes a new file with a "proof" prefix in the default temporary directory; nothing
 * here deletes it afterwards.
 */
private fun captureImage(
    context: Context,
    imageCapture: ImageCapture,
    onImageCapture: (Uri?) -> Unit,
    onError: () -> Unit,
) {
    // 一時ファイル作成
    val photoFile = File.createTempFile("proof", ".jpg")

    // 出力ファイル設定
    val outputOptions =
        ImageCapture.OutputFileOptions.Builder(photoFile)
            .build()

    // 撮影実行
    imageCapture.takePicture(
        outputOptions,
        context.executor,
        object : ImageCapture.OnImageSavedCallback {
            // savedUri is nullable, so onImageCapture must handle a null Uri even on success.
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                onImageCapture(outputFileResults.savedUri)
            }

            // The exception is only logged, and the caller gets a signal with no details.
            override fun onError(exception: ImageCaptureException) {
                Logger5.log(exception)
                onError()
            }
        },
    )
}
