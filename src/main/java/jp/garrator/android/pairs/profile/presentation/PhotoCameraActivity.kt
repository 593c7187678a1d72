/*
 * Full-screen back-camera screen that takes one photo and hands its saved URI back to the caller.
 * onCreate loads the shutter sound, collects the view model's button state while the activity is
 * STARTED, and requests the camera provider asynchronously. When the provider arrives on the main
 * thread, the back-press handler is registered and the preview and capture use cases are bound. A
 * shutter tap disables the button through the view model and writes a JPEG. CaptureCallback then
 * either returns RESULT_OK with the file URI, or logs the failure and shows a dialog whose
 * confirmation closes the screen.
 */
package jp.garrator.android.pairs.profile.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaActionSound
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.activity.addCallback
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.common.util.concurrent.ListenableFuture
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.EmptyCoroutineContext
import java.io.File
import javax.inject.Inject
import unnamed.ButtonState
import unnamed.ConfirmDialogFragment
import unnamed.Logger
import unnamed.PhotoCameraBinding

class PhotoCameraActivity : BaseActivity(), ConfirmDialogFragment.ConfirmDialogListener {
    @Inject
    lateinit var mediaActionSound: MediaActionSound

    @Inject
    lateinit var factory: PhotoCameraViewModel.Factory

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

    private var pendingErrorDialog = false

    /**
     * Built lazily with a saved-state factory seeded from the intent extras, so the injected
     * assisted factory receives the SavedStateHandle; factory must already be injected when this
     * is first read.
     */
    private val viewModel by lazy {
        val viewModelFactory = object : AbstractSavedStateViewModelFactory(this, intent.extras) {
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T = factory.create(handle) as T
        }
        ViewModelProvider(this, viewModelFactory)[PhotoCameraViewModel::class.java]
    }

    /**
     * Every access happens on the main thread (onCreate, lifecycleScope collection, main-executor
     * callbacks), which is why no synchronisation is requested.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) { inflateBinding() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // シャッター音のロード
        lifecycleScope.launch { mediaActionSound.load(MediaActionSound.SHUTTER_CLICK) }
        setContentView(viewBinding.root)
        // ボタン状態の監視
        lifecycleScope.launch(EmptyCoroutineContext) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(ButtonStateCollector(activity = this@PhotoCameraActivity))
            }
        }
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor after the future completes, so get() returns the
        // provider without blocking.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            // 戻るボタンの設定
            onBackPressedDispatcher.addCallback(this) {
                viewModel.disableShutter()
                cameraProvider.unbindAll()
                finish()
            }
            bindUseCases(cameraProvider)
        }, ContextCompat.getMainExecutor(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaActionSound.release()
    }

    override fun onResume() {
        super.onResume()
        hideSystemBars()
        if (pendingErrorDialog) {
            pendingErrorDialog = false
            showErrorDialog()
        }
    }

    /**
     * The camera error dialog is the only dialog shown here, so any confirmation closes the screen
     * without setting a result.
     */
    override fun onConfirmed(textPattern: ConfirmDialogType) {
        finish()
    }

    private fun inflateBinding() = PhotoCameraBinding.inflate(layoutInflater)

    private fun bindUseCases(cameraProvider: ProcessCameraProvider) {
        val previewUseCase = Preview.Builder().build().apply {
            setSurfaceProvider(viewBinding.previewView.surfaceProvider)
        }
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()
        // CameraX treats 1080x1920 as a portrait target and picks the nearest size the device
        // supports.
        val captureUseCase = ImageCapture.Builder()
            .setTargetResolution(Size(1080, 1920))
            .build()
        // Preview and capture are bound in one call to this activity's lifecycle, so the camera
        // opens and closes with it.
        cameraProvider.bindToLifecycle(this, cameraSelector, captureUseCase, previewUseCase)
        viewBinding.shutterButton.setOnClickListener {
            takePhoto(captureUseCase, it)
        }
    }

    private fun takePhoto(capture: ImageCapture, v: View) {
        // Disabling first keeps a second tap from starting another capture while this one is in
        // flight.
        viewModel.disableShutter()
        // Each capture gets a fresh temp file, and that file's URI is what the caller receives.
        val dummyFile = File.createTempFile("photo", ".jpg")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(dummyFile).build()
        capture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            CaptureCallback(this))
    }

    private fun hideSystemBars() {
        // Called from onResume, so the bars are hidden again after the user returns; a swipe shows
        // them only briefly.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, viewBinding.previewView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun showErrorDialog() {
        if (supportFragmentManager.isStateSaved) {
            pendingErrorDialog = true
            return
        }
        val dialog = ConfirmDialogFragment.newInstance(ConfirmDialogType.CameraError)
        dialog.show(supportFragmentManager, ConfirmDialogFragment::class.java.name)
    }

    companion object {
        fun createIntent(
            context: Context): Intent {
            val intent = Intent(context, PhotoCameraActivity::class.java)
            return intent
        }
    }

    /**
     * Both callbacks run on the main executor passed to takePicture, so they can touch views and
     * finish the activity directly.
     */
    private class CaptureCallback(
        private val activity: PhotoCameraActivity
    ) : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            // The shutter sound plays only after the image has actually been saved.
            activity.mediaActionSound.play(MediaActionSound.SHUTTER_CLICK)
            val intent = Intent()
            intent.data = outputFileResults.savedUri
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

        override fun onError(exception: ImageCaptureException) {
            Logger.e(exception)
            // Nothing re-enables the shutter here, so the user leaves through the dialog or the
            // back button.
            activity.showErrorDialog()
        }
    }

    private class ButtonStateCollector(
        private val activity: PhotoCameraActivity
    ) : FlowCollector<ButtonState> {
        override suspend fun emit(value: ButtonState) {
            val b = activity.viewBinding
            b.shutterButton.isEnabled = value.enabled
        }
    }
}
