/*
 * Hosts the selfie verification navigation graph and steers it from the view model's state. When
 * the activity is created, it reads an optional document type from the launch intent, maps it and
 * hands it to the view model. It then collects the view model's UI state while started and
 * navigates to one destination when the state is first ready. Back presses pop the navigation stack and
 * finish the activity once nothing is left.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.ScreenIntentRouter
import unnamed.SelfieVerificationBinding
import unnamed.ViewModelFactory
import unnamed.findNavController

class SelfieVerificationActivity : BaseActivity() {

    @Inject
    lateinit var dependencies: ScreenIntentRouter

    @Inject
    lateinit var selfieVerificationViewModelFactory: ViewModelFactory<SelfieVerificationViewModel>

    private val binding: SelfieVerificationBinding by lazy {
        SelfieVerificationBinding.inflate(layoutInflater)
    }

    private val viewModel: SelfieVerificationViewModel by viewModels { selfieVerificationViewModelFactory }

    private var hasRouted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the transparent status and navigation bars apply from the
        // first frame.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        intent.getStringExtra(KEY_IDENTITY_VERIFICATION_DOCUMENT)?.let {
            // valueOf throws on a string that matches no constant; createIntent writes the enum
            // name, so a value built there always round-trips.
            val documentType = IdentityVerificationDocumentType.valueOf(it)
            val doctor = IdentityDocumentTypeMapper.toDocumentType(documentType)

            // The mapper may return null, and then no document type is set on the view model.
            doctor?.let { viewModel.setDocumentType(it) }
        }

        val navHost = binding.navHostFragment
        val navController = findNavController(navHost)

        observeAndSetNavigationFlow(navController)
        observeStopFlow()
        onBackPressedDispatcher.addCallback {
            // popBackStack returns false when there is nothing to pop, and then the activity
            // closes instead.
            if (!navController.popBackStack()) {
                finish()
            }
        }
    }

    private fun observeAndSetNavigationFlow(navController: NavController) {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts when the activity returns. Only the first
            // ready state routes: later states (a chosen document, a liveness session) belong to the
            // screens that the flow has reached by then.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.filter { it is UiState.Ideal && !hasRouted }.take(1).collect { status ->
                    when (status) {
                        is UiState.Ideal -> {
                            // Branch order decides ties: a target whose selfie is ready and who
                            // has a document type goes to SELFIE_READY. A target with neither is
                            // logged and finished.
                            hasRouted = true
                            when {
                                !status.isSelfieVerificationP3Target -> {
                                    navController.navigate(SelfieVerificationDirections.NOT_TARGET)
                                }
                                status.isSelfieReady -> {
                                    navController.navigate(SelfieVerificationDirections.SELFIE_READY)
                                }
                                status.documentType != null -> {
                                    navController.navigate(SelfieVerificationDirections.DOCUMENT_SELECTED)
                                }
                                else -> {
                                    Logger.error("Something went wrong while starting selfie verification\nStatus: $status")
                                    finish()
                                }
                            }
                        }

                        // The initial state navigates nowhere and waits for a later emission.
                        UiState.Initial -> {}
                    }
                }
            }
        }
    }

    private fun observeStopFlow() {
        // No screen collects the view model's events before the first route, so a failed status
        // load, which stops the flow, is acted on here.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow
                    .filter { it == LivenessNavigationEvent.StopSelfieVerificationFlow }
                    .collect { finish() }
            }
        }
    }

    companion object Launcher {
        private const val KEY_IDENTITY_VERIFICATION_DOCUMENT = "IDENTITY_VERIFICATION_DOCUMENT"

        fun createIntent(
            context: Context,
            documentType: IdentityVerificationDocumentType?,
        ) = Intent(context, SelfieVerificationActivity::class.java).apply {
            // A null document type stores a null extra, so onCreate skips the document setup.
            putExtra(KEY_IDENTITY_VERIFICATION_DOCUMENT, documentType?.name)
        }
    }
}
