/*
 * Hosts the liveness-check Compose screen and connects two view models: a screen-scoped liveness
 * model and an activity-scoped selfie-verification model shared across the flow. Once the shared
 * state is Ideal and has a record time, face liveness starts. When the screen reports a liveness
 * session id, it is passed to the shared model with that time. Flows collected while the view is
 * started then handle navigation, closing the screen and toasts, and clear each value once it has
 * been handled.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.resource.resolveText
import kotlinx.coroutines.launch
import unnamed.PairsThemeV3
import unnamed.ProfileAction
import unnamed.ToastPresenter
import unnamed.ViewModelFactory
import unnamed.navigateTo

class LivenessCheckFragment : ScreenFragment() {

  /**
   * Must be assigned before the first composition reads livenessViewModel, or the lateinit access
   * throws.
   */
  lateinit var viewModelFactory: ViewModelFactory<LivenessCheckViewModel>

  lateinit var selfieVerificationViewModelFactory: ViewModelFactory<SelfieVerificationViewModel>
  private val livenessViewModel: LivenessCheckViewModel by viewModels { viewModelFactory }
  /**
   * Scoped to the activity, so other fragments in the same activity see the same instance and
   * state.
   */
  private val selfieVerificationViewModel: SelfieVerificationViewModel by
    activityViewModels { selfieVerificationViewModelFactory }
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      // Ties disposal to the fragment's view lifecycle, so the composition is rebuilt with each
      // new view.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        PairsThemeV3 {
          val selfieVerificationUIState =
            selfieVerificationViewModel.uiState.collectAsStateWithLifecycle().value

          when (selfieVerificationUIState) {
            // 初期化済み. Content に渡す画面のパラメータを流し込む
            is UiState.Ideal -> {
              val tmpId = selfieVerificationUIState.livenessRecordTime

              // Keyed on the record time, so liveness starts once per distinct value and does not
              // restart on recomposition. A null time starts nothing.
              LaunchedEffect(tmpId) {
                if (tmpId != null) {
                  livenessViewModel.startFaceLiveness(tmpId.value)
                }
              }

              val state = livenessViewModel.uiState.collectAsStateWithLifecycle().value

              LivenessCheckScreen(
                uiState = state,
                onCancel = ::onPermissionDenied,
                onSessionIdReceived = { livenessSessionId ->
                  tmpId?.let {
                    selfieVerificationViewModel.startSession(
                      livenessSessionId,
                      tmpId
                    )
                  }
                },
                onError = livenessViewModel::onLivenessError
              )
            }

            // Nothing is drawn until the shared model becomes Ideal.
            UiState.Initial -> Unit
          }
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // イベント購読処理を登録する
    observeEvent()
  }

  private fun observeEvent() {
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection stops when the view stops and resumes on start, so navigation and toasts only
      // run while the view is visible.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        selfieVerificationViewModel.session.collect { session ->
          session?.let {
            val action =
              LivenessCheckDirections.create(
                recordTime = it.recordTime,
                sessionId = it.sessionId
              )
            findNavController().navigateTo(action)

            // Cleared after navigating so the same session does not navigate twice if the value is
            // delivered again when collection resumes.
            selfieVerificationViewModel.clearSession()
          }
        }
      }
    }

    // Loading を閉じるか否かのステート
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        livenessViewModel.getLoading().collect { dismiss ->
          if (dismiss) {
            // A true value closes this screen. finishLoading then resets the flag so a repeated
            // value does not pop the back stack again.
            findNavController().popBackStack()

            livenessViewModel.finishLoading()
          }
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        livenessViewModel.getToastState().collect { toast ->
          toast?.let {
            // The message resource is resolved against this fragment's resources when the toast is
            // shown.
            ToastPresenter.show(
              requireContext(),
              ProfileAction.OnlyTextByStringAction(toast.resource.resolveText(resources))
            )

            livenessViewModel.clearToast()
          }
        }
      }
    }
  }

  /**
   * The screen's back button uses this path, so it leaves the screen the same way a denied
   * permission does.
   */
  private fun onPermissionDenied() {
    popBackStack()
  }

  private fun popBackStack() {
    findNavController().popBackStack()
  }
}
