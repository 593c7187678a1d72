/*
 * Runs the IC-chip card scan screen: it shows Compose content bound to the activity-scoped view
 * model's UI state, runs card scans in a cancellable job and navigates to the result or error
 * screen when the view model reports completion or an error. A scan starts either through scanCard
 * or through a scan-again event. Each start cancels the previous job and releases the scanner
 * first, so only one scan holds the scanner at a time. Navigating away does the same cleanup. All
 * observers are tied to the view lifecycle and run only while it is STARTED.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.cardscan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardVerificationError
import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AnalyticsListener
import unnamed.WebViewUrls
import unnamed.MyNumberCardScannerType
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory
import unnamed.navigateSafely

class IcChipVerificationCardScanFragment : ScreenFragment() {

    @Inject lateinit var appRouter: ScreenIntentRouter
    @Inject lateinit var userSettings: WebViewUrls
    @Inject lateinit var analyticsService: AnalyticsListener
    @Inject lateinit var myNumberScanner: MyNumberCardScannerType
    @Inject lateinit var mainViewModelFactory: ViewModelFactory<IcChipVerificationViewModel>

    /**
     * Scoped to the activity, so fragments in the same activity share one instance and its state
     * outlives this fragment's view.
     */
    private val viewModel: IcChipVerificationViewModel by activityViewModels { mainViewModelFactory }

    /**
     * Holds the running scan coroutine, or null before the first scan; every start, cancel and
     * navigation path cancels it and then releases the scanner.
     */
    private var scanJob: kotlinx.coroutines.Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val ctx = requireContext()

        observeScanAgain(ctx)
        observeVerificationState()

        return ComposeView(ctx).apply {
            setContent {
                // Collected only while the view is at least STARTED; each new state triggers
                // recomposition.
                val state by viewModel.scanScreenUiState.collectAsStateWithLifecycle()
                PairsThemeV3 {
                    IcChipVerificationCardScanContent(
                        fragment = this@IcChipVerificationCardScanFragment,
                        composeView = this,
                        context = ctx,
                        state = state,
                    )
                }
            }
            // Runs inside apply, so the screen event is sent once per created view, not once per
            // recomposition.
            analyticsLogHandler.sendScreenEvent(
                EventParameter.ScreenEventParameter.MyNumberVerificationScanScreen(),
            )
        }
    }

    private fun observeScanAgain(context: Context) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops handling of an older event when a newer one arrives; false
                // values start nothing.
                viewModel.scanAgainEvent().collectLatest { scanAgain ->
                    if (scanAgain) {
                        scanJob?.cancel()
                        myNumberScanner.release()
                        scanJob = viewLifecycleOwner.lifecycleScope.launch {
                            // The nested repeatOnLifecycle cancels a scan in progress when the
                            // view drops below STARTED. The scan then starts over from
                            // fetchScanInfo when the view is started again.
                            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                performScan(context)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun observeVerificationState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Emits the latest pair whenever either flow changes; completion is checked first,
                // so it wins over a pending error.
                kotlinx.coroutines.flow.combine(
                    viewModel.errorState,
                    viewModel.verificationSuccess,
                ) { error, isFinished -> error to isFinished }.collectLatest { (error, isFinished) ->
                    if (isFinished) {
                        // Because of collectLatest, a new emission during this one-second wait
                        // cancels the pending navigation. For example, an error followed within
                        // one second by completion leads only to the result screen.
                        kotlinx.coroutines.delay(1000)
                        navigateToResult()
                    } else if (error != null) {
                        kotlinx.coroutines.delay(1000)
                        navigateToError(error)
                    }
                }
            }
        }
    }

    private suspend fun performScan(context: Context) {
        val scanInfo = viewModel.getNonce()
        // With no scan info the scanner is never touched; the view model is told through
        // onScanInfoUnavailable and the scan ends.
        if (scanInfo == null) {
            viewModel.scheduleScanError(30_000)
            return
        }
        val myNumber = viewModel.getBCode()

        val scanResult = myNumberScanner.scan(
            context = context,
            activity = requireActivity(),
            signPassword = String(viewModel.pinChars),
            authPassword = myNumber,
            nonce = scanInfo.nonce,
            algorithm = scanInfo.hashAlgorithm,
            onCloseFailure = { myNumberScanner.release() },
        )
        // Both parts of the returned pair are passed on unchanged; the view model decides the
        // error or completion state that the observer reacts to.
        viewModel.onVerificationErrors(scanResult.first, scanResult.second)
    }

    private fun scanCard(context: Context) {
        // The UI state and scanning flag are set before the job launches, so the screen shows
        // scanning even while scan info is still loading.
        viewModel.setScanState(IcChipScanState.Scanning)
        viewModel.setCardReadInProgress(true)

        scanJob?.cancel()
        myNumberScanner.release()

        scanJob = viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                performScan(context)
            }
        }
    }

    internal fun cancelScan() {
        scanJob?.cancel()
        myNumberScanner.release()
        // Only the scanning flag is reset; the scan state set in scanCard is left as it is.
        viewModel.setCardReadInProgress(false)
    }

    private fun navigateToError(error: MyNumberCardVerificationError) {
        scanJob?.cancel()
        myNumberScanner.release()
        // The error travels to the error screen as its name string.
        val action = IcChipScanFragmentDirections.actionToErrorFragment(error.name)
        findNavController().navigateSafely(action)
    }

    private fun navigateToResult() {
        scanJob?.cancel()
        myNumberScanner.release()
        val action = IcChipScanFragmentDirections.actionToResult()
        findNavController().navigateSafely(action)
    }
}
