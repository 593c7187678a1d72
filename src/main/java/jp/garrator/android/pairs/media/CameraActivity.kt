/*
 * Shows a back-camera preview with a shutter button, saves one photo to a temporary JPEG and hands
 * its URI back to the caller. onCreate sets up the layout and insets, starts collecting
 * CameraViewModel.uiState to enable or disable the shutter, and then requests the
 * ProcessCameraProvider. When the provider is ready, the back handler is registered and the
 * preview and capture use cases are bound. The first shutter press sets the view model's ready
 * flag to false, and nothing here sets it back to true. A capture error shows a confirm dialog,
 * and confirming it closes the screen.
 */
package jp.garrator.android.pairs.media

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaActionSound
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.viewModels
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import java.io.File
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.EmptyCoroutineContext
import unnamed.ActivityCameraBinding
import androidx.camera.core.CameraSelector
import unnamed.ColorResolver
import unnamed.ConfirmDialogFragment
import androidx.camera.core.ImageCapture
import com.google.common.util.concurrent.ListenableFuture
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import unnamed.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Implements ConfirmDialogListener so the camera-error dialog reports its confirmation to
 * onConfirmed.
 */
class CameraActivity : BaseActivity(), ConfirmDialogFragment.ConfirmDialogListener {

    companion object {

        /**
         * The intent carries no extras; on success ImageSaveCallback sets the result with the
         * saved URI under "uri".
         */
        fun createIntent(context: Context) = Intent(context, CameraActivity::class.java)
    }

    private val viewModel: CameraViewModel by viewModels()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so every read must happen on one thread. The first
     * read is setContentView in onCreate; ButtonStateCollector and bindCameraUseCases read it
     * later.
     */
    internal val binding: ActivityCameraBinding by lazy(LazyThreadSafetyMode.NONE) { inflateBinding() }
    /**
     * Must be assigned before onCreate's load coroutine, ImageSaveCallback.onImageSaved or
     * onDestroy reads it.
     */
    lateinit var mediaActionSound: MediaActionSound
    /**
     * Assigned in onCreate and read only from the future's own listener, so get() there finds it
     * already complete.
     */
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

    private var pendingCameraError = false

    private fun inflateBinding(): ActivityCameraBinding {
        return ActivityCameraBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before setContentView so the layout is drawn edge to edge; the inset listeners
        // below then move the toolbar and footer clear of the insets.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Preloads the click that ImageSaveCallback plays after a successful save.
            mediaActionSound.load(MediaActionSound.SHUTTER_CLICK)
        }
        setContentView(binding.root)

        setupToolbar()
        setupFooterInsets()

        lifecycleScope.launch(EmptyCoroutineContext) {
            // Collection starts each time the activity reaches STARTED and is cancelled when it
            // drops below that. With WhileSubscribed(5000) in the view model, the upstream stops 5
            // s after the activity stops.
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel
                    .uiState
                    .collect(ButtonStateCollector(activity = this@CameraActivity))
            }
        }
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // onCameraProviderReady runs once, on the executor from ColorResolver.getMainExecutor,
        // after the future completes.
        cameraProviderFuture.addListener({ onCameraProviderReady() }, ColorResolver.getMainExecutor(this))
    }

    /**
     * Binding to the activity's lifecycle ties camera open and close to it. The shutter listener
     * is attached only after both use cases are bound.
     */
    private fun bindCameraUseCases(cameraProvider: ProcessCameraProvider) {
        val previewUseCase = Preview.Builder().build()

        // Select back camera as a default
        val lensFacing = CameraSelector.LENS_FACING_BACK
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        previewUseCase.setSurfaceProvider(binding.previewView.surfaceProvider)
        // Asks for a capture size bounded by 1080 × 1527; the second argument is the fallback rule
        // and is passed through unchanged.
        val imageResolution = ResolutionSelector.Builder()
            .setResolutionStrategy(
                ResolutionStrategy(
                    Size(1080, 1527), 1
                )
            )
            .build()
        val imageCapture = ImageCapture.Builder()
            .setResolutionSelector(imageResolution)
            .build()
        // Preview and capture are bound in one call with the same selector so they share the back
        // camera.
        cameraProvider
            .bindToLifecycle(
                this,
                cameraSelector,
                imageCapture,
                previewUseCase
            )

        binding.shutterButton.setOnClickListener { takePhoto(imageCapture, it) }
    }

    /**
     * Disabling capture first makes uiState turn the shutter button off while the asynchronous
     * capture runs.
     */
    private fun takePhoto(
        imageCapture: ImageCapture,
        button: View,
    ) {
        viewModel.disableCapture()
        // Creates a new, uniquely named file in the default temporary directory on every call.
        val photoFile = File.createTempFile("camera_image", ".jpg")
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        // The save outcome arrives in ImageSaveCallback on the executor from
        // ColorResolver.getMainExecutor.
        imageCapture
            .takePicture(
                outputFileOptions,
                ColorResolver.getMainExecutor(this),
                ImageSaveCallback(activity = this),
            )
    }

    private fun onCameraProviderReady() {
        // The future has already completed when this listener runs, so get() returns without
        // waiting.
        val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

        // On back, the callback turns off capture before finishing, so no shutter press is
        // accepted during teardown.
        onBackPressedDispatcher.addCallback(this) {
            viewModel.disableCapture()
            cameraProvider.unbindAll()
            finish()
        }

        bindCameraUseCases(cameraProvider)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Returning CONSUMED stops these insets from being passed on to the toolbar's children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            // Assumes the toolbar's parent gives it MarginLayoutParams; any other type makes this
            // cast throw.
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            // The top margin is replaced rather than added to, so repeated inset passes leave the
            // same margin.
            lp.topMargin = insets.top
            v.layoutParams = lp
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun setupFooterInsets() {
        // Pads the footer on the left, right and bottom by the system insets
        val initialPaddingLeft = binding.footer.paddingLeft
        val initialPaddingRight = binding.footer.paddingRight
        val initialPaddingBottom = binding.footer.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.footer) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            // Top padding is kept; for example, a bottom padding of 16 plus a bottom inset of 48
            // becomes 64.
            v.setPadding(
                initialPaddingLeft + insets.left,
                v.paddingTop,
                initialPaddingRight + insets.right,
                initialPaddingBottom + insets.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Called from ImageSaveCallback.onError; the dialog is tagged with the fragment's class name.
     */
    internal fun showCameraError() {
        if (supportFragmentManager.isStateSaved) {
            pendingCameraError = true
            return
        }
        ConfirmDialogFragment.newInstance(ConfirmDialogType.CameraError)
            .show(
                supportFragmentManager,
                ConfirmDialogFragment::class.java.name
            )
    }

    /**
     * Any confirmation, whatever its type, closes the screen without setting a result, so the
     * caller receives RESULT_CANCELED.
     */
    override fun onConfirmed(textPattern: ConfirmDialogType) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (pendingCameraError) {
            pendingCameraError = false
            showCameraError()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the sound loaded in onCreate once the activity is gone.
        mediaActionSound.release()
    }

} // class CameraActivity
