/*
 * Full-screen back-camera screen that captures one JPEG and returns its URI as the activity
 * result. onCreate requests the CameraX provider asynchronously. Once the provider arrives, the
 * back handler is registered and the preview and capture use cases are bound to this activity's
 * lifecycle. Pressing the capture button first disables it through the view model, whose state the
 * activity collects while started, and then writes to a temp file. CaptureCallback then either
 * plays the shutter sound and finishes with RESULT_OK, or logs the error and shows a dialog whose
 * confirmation finishes the activity.
 */
package jp.garrator.android.pairs.proof_document.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaActionSound
import android.os.Bundle
import android.util.Size
import androidx.activity.enableEdgeToEdge
import androidx.activity.addCallback
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlinx.coroutines.launch
import unnamed.ActivityCameraBinding
import unnamed.ConfirmDialogFragment
import unnamed.Logger4
import unnamed.WindowInsetsHelper

internal class ProofDocumentCameraActivity : BaseActivity(), ConfirmDialogFragment.ConfirmDialogListener {

    /**
     * Runs on the main executor passed in takePhoto, so it can touch the activity directly. On
     * success the saved URI becomes the result Intent's data. On error, capture stays disabled, so
     * the dialog or the back button are the only ways out.
     */
    class CaptureCallback(
        private val activity: ProofDocumentCameraActivity,
    ) : ImageCapture.OnImageSavedCallback {

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            activity.mediaActionSound.play(MediaActionSound.SHUTTER_CLICK)
            val data = Intent().setData(outputFileResults.savedUri)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }

        override fun onError(exception: ImageCaptureException) {
            Logger4.logError(exception)
            activity.showErrorDialog()
        }

    }

    @Inject
    lateinit var mediaActionSound: MediaActionSound

    @Inject
    lateinit var factory: ProofDocumentCameraViewModel.ViewModelFactory

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, ProofDocumentCameraActivity::class.java)
        }

    }

    /**
     * The anonymous factory passes the SavedStateHandle, seeded from intent.extras, to the
     * injected factory. The unchecked cast assumes it is only ever asked for
     * ProofDocumentCameraViewModel.
     */
    private val viewModel by lazy {
        val savedStateFactory = object : AbstractSavedStateViewModelFactory(
            this@ProofDocumentCameraActivity,
            intent.extras,
        ) {
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle,
            ): T {
                return factory.create(handle) as T
            }
        }
        ViewModelProvider(this, savedStateFactory)[ProofDocumentCameraViewModel::class.java]
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCameraBinding.inflate(layoutInflater) }

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

    private var pendingErrorDialog = false

    private fun bindCamera(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder()
            .build()

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        // Asks for 1280x1080. If that size is unsupported, the closest larger size is preferred,
        // then the closest smaller one.
        val resolutionSelector = ResolutionSelector.Builder()
            .setResolutionStrategy(
                ResolutionStrategy(
                    Size(1280, 1080),
                    ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER,
                )
            )
            .build()

        val imageCapture = ImageCapture.Builder()
            .setResolutionSelector(resolutionSelector)
            .build()

        // Binding to this activity lets CameraX start and stop the camera with the lifecycle. The
        // click listener is set only after binding, so a tap always reaches a bound ImageCapture.
        cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture, preview)

        binding.captureButton.setOnClickListener {
            takePhoto(imageCapture)
        }
    }

    private fun takePhoto(imageCapture: ImageCapture) {
        // Disabling the button before creating the file and calling takePicture keeps a second tap
        // from starting another capture while one is pending.
        viewModel.disableCapture()
        val photoFile = File.createTempFile("proof", ".jpg")

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        val callback = CaptureCallback(this)

        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            callback
        )
    }

    /**
     * Back disables capture and releases every bound use case before finishing, so the camera is
     * let go before the activity closes.
     */
    private fun ProcessCameraProvider.prepareForBack() {
        onBackPressedDispatcher.addCallback(this@ProofDocumentCameraActivity) {
            viewModel.disableCapture()
            unbindAll()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // Loading the shutter sound ahead of time lets onImageSaved play it without waiting for a
        // load.
        lifecycleScope.launch {
            mediaActionSound.load(MediaActionSound.SHUTTER_CLICK)
        }

        setContentView(binding.root)

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, re-applying the latest
            // enabled flag to the button.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    binding.captureButton.isEnabled = it.enabled
                }
            }
        }

        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // get() does not block here because the listener runs only after the future completes. It
        // throws if the provider failed to initialise.
        cameraProviderFuture.addListener(
            {
                val cameraProvider = cameraProviderFuture.get()
                cameraProvider.prepareForBack()
                bindCamera(cameraProvider)
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        mediaActionSound.release()
    }

    private fun configureSystemBars() {
        WindowInsetsHelper(window, binding.previewView).run {
            hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            // 2: bars come back temporarily on swipe
            setSystemBarsBehavior(2)
        }
    }

    /**
     * Applied on each resume rather than once in onCreate, so the bars are hidden again whenever
     * the screen comes back.
     */
    override fun onResume() {
        super.onResume()

        configureSystemBars()

        if (pendingErrorDialog) {
            pendingErrorDialog = false
            showErrorDialog()
        }
    }

    private fun showErrorDialog() {
        if (supportFragmentManager.isStateSaved) {
            pendingErrorDialog = true
            return
        }
        val dialog = ConfirmDialogFragment.newInstance(ConfirmDialogType.CameraError)
        dialog.show(supportFragmentManager, ConfirmDialogFragment::class.java.name)
    }

    /**
     * Confirmation finishes without setResult on this path, so the caller gets the default
     * RESULT_CANCELED.
     */
    override fun onConfirmed(textPattern: ConfirmDialogType) {
        finish()
    }

}
