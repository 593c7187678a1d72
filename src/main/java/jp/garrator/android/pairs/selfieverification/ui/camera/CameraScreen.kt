/*
 * Shows a full-screen black camera screen that requests the camera permission and, once it is
 * granted, shows a back-camera preview with a document guide, a description and a shutter control.
 * CameraScreen owns the permission flow and draws the top bar and a loading cover over everything
 * else. MainContent creates one ImageCapture use case and hands that same instance both to
 * CameraContent, which binds it to the lifecycle, and to the shutter button. The camera provider
 * comes from suspending on its future through awaitCameraProvider, with the listener run on the
 * main executor.
 */
package jp.garrator.android.pairs.selfieverification.ui.camera

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import jp.garrator.android.pairs.core.ui.compose.v3.Loading
import jp.garrator.android.pairs.selfieverification.R
import jp.garrator.android.pairs.selfieverification.ui.components.ShutterButton
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.CloseTopBar
import unnamed.DocumentTypeGuide
import unnamed.closeTopBarColors
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CameraScreen(
  modifier: Modifier = Modifier,
  uiState: CameraUiState = CameraUiState(),
  onRetake: () -> Unit = {},
  onClose: () -> Unit = {},
  onShutter: () -> Unit = {},
  onGallery: (Uri?) -> Unit = {},
  onShowHelp: () -> Unit = {},
) {
  Surface(
    modifier = modifier.fillMaxSize(),
    color = Color.Black
  ) {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center,
    ) {
      // A denied result calls onClose, so the screen is left rather than staying on a black
      // surface with no preview.
      val permissionState = rememberPermissionState(
        permission = Manifest.permission.CAMERA,
        onPermissionResult = { granted -> if (!granted) onClose() }
      )
      if (permissionState.status.isGranted) {
        MainContent(
          uiState = uiState,
          onClose = onShutter,
          onImageSelected = onGallery,
          onCapture = onShowHelp,
        )
      } else {
        // Keyed on Unit, so the request is launched once when the screen first shows without
        // permission and is not relaunched when the status changes while it is still not granted.
        LaunchedEffect(Unit) {
          permissionState.launchPermissionRequest()
        }
      }
      // Drawn after the camera content inside the Box, so the bar sits on top of the preview.
      CloseTopBar(
        onRetake,
        Modifier.fillMaxWidth(),
        colors = closeTopBarColors(Color.Transparent, Color.White)
      )
      // Placed last in the Box, so while uiState.isLoading is true the loading cover is drawn over
      // the preview, the guide and the top bar.
      if (uiState.isLoading) {
        Loading(
          modifier = Modifier.fillMaxSize()
        )
      }
    }
  }
}

@Composable
private fun MainContent(
  modifier: Modifier = Modifier,
  uiState: CameraUiState = CameraUiState(),
  onClose: () -> Unit = {},
  onImageSelected: (Uri?) -> Unit = {},
  onCapture: () -> Unit = {}
) {
  // remember keeps one ImageCapture across recompositions. The binding in CameraContent and the
  // shutter button must share this same instance, because CameraX only takes pictures through a
  // use case that is bound to a camera.
  val imageCapture = remember { ImageCapture.Builder().build() }
  Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = Alignment.Center,
  ) {
    CameraContent(
      imageCapture = imageCapture,
    )
    DocumentTypeGuide(
      uiState.documentType,
      Modifier.align(Alignment.TopCenter)
    )
    Column(
      modifier = Modifier
        .align(Alignment.BottomCenter)
        .padding(bottom = 32.dp),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
    ){
      CameraDescription()
      Spacer(modifier = Modifier.height(24.dp))
      ShutterButton(
        modifier = Modifier.statusBarsPadding(),
        imageCapture = imageCapture,
        enabled = uiState.isLoading,
        onClick = onClose,
        onImageCapture = onImageSelected,
        onError = onCapture
      )
    }
  }
}

@Composable
fun CameraContent(
  modifier: Modifier = Modifier,
  imageCapture: ImageCapture = remember { ImageCapture.Builder().build() },
) {
  val context = LocalContext.current
  // Remembered so the factory below returns the same view, and its surface provider stays the one
  // handed to Preview.
  val previewView = remember { PreviewView(context) }
  val coroutineScope = rememberCoroutineScope()
  val lifecycleOwner = LocalLifecycleOwner.current
  val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
  // The factory lambda runs once, when the view is first created, so the camera is bound once per
  // entry into composition and not on every recomposition.
  AndroidView(
    {
      val preview = Preview.Builder().build()
      preview.setSurfaceProvider(previewView.surfaceProvider)
      // Getting the provider suspends, so the binding runs in the composition's scope, which is
      // cancelled if the screen leaves before the provider is ready.
      coroutineScope.launch {
        val cameraProvider = context.awaitCameraProvider()
        try {
          // Clears use cases left bound from an earlier entry before binding again, because
          // CameraX rejects a use case that is already bound to another lifecycle owner.
          cameraProvider.unbindAll()
          cameraProvider.bindToLifecycle(
            lifecycleOwner,
            cameraSelector,
            preview,
            imageCapture
          )
        } catch (e: Exception) {
          // A failed bind, such as no camera matching the back selector, is only logged, and the
          // preview then stays empty.
          Timber.e(e)
        }
      }

      previewView
    },
    modifier = modifier.fillMaxSize(),
  )
}

@Composable
fun CameraDescription(
  modifier: Modifier = Modifier
) {
  Text(
    text = stringResource(R.string.camera_description),
    modifier = modifier,
    color = Color.White,
    textAlign = TextAlign.Center,
    style = MaterialTheme.typography.bodyLarge
  )
}

// Suspends until the camera provider future completes on the main executor.
suspend fun Context.awaitCameraProvider(
): ProcessCameraProvider = suspendCoroutine { cont ->
  val future = ProcessCameraProvider.getInstance(this)
  // The get() call inside the listener does not block, because listeners run only after the future
  // has completed.
  future.addListener({ cont.resume(future.get()) }, executor)
}

/**
 * The main-thread executor for this context, so the provider listener resumes the coroutine on the
 * main thread.
 */
val Context.executor: Executor
  get() = ContextCompat.getMainExecutor(this)
