/*
 * Shows the match-formation dialog for one partner by rendering a Compose screen from a view
 * model. newInstance stores the partner under the "partner" key. The view model factory hands
 * those arguments to a SavedStateHandle, so the view model reads the partner from there. The
 * screen observes uiState, and once messageState becomes Sent, a toast is shown and a back press
 * is dispatched. The fragment logs an analytics event on creation and tells a listening parent
 * fragment or activity when it is dismissed.
 */
package jp.garrator.android.pairs.approach.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.LegacyMatchingDoubleButtonDialog
import jp.garrator.android.pairs.core.ui.compose.modifier.disableSplitMotionEvents
import unnamed.AnalyticsListener
import unnamed.ApplyTheme
import unnamed.ThemeResources
import unnamed.ProfileAction
import unnamed.StringResources
import unnamed.ToastPresenter
import unnamed.dialogFragmentComposeView

class MatchingFormationDialog : DialogScreenFragment() {

  companion object {
    fun newInstance(partner: Partner.DetailPartner): MatchingFormationDialog =
      MatchingFormationDialog().apply {
        arguments = bundleOf(
          "partner" to partner,
        )
      }
  }

  /**
   * Must be assigned before viewModel is first read, because the lazy factory calls it; the
   * unchecked cast to T assumes it returns a MatchingFormationViewModel.
   */
  lateinit var factory: MatchingFormationViewModel.Factory

  lateinit var analyticsService: AnalyticsListener

  private val viewModel: MatchingFormationViewModel by lazy {
    val self = this
    ViewModelProvider(
      self,
      object : AbstractSavedStateViewModelFactory(self, arguments) {
        override fun <T : ViewModel> create(
          key: String,
          modelClass: Class<T>,
          handle: SavedStateHandle,
        ): T = factory.create(handle) as T
      },
    )[MatchingFormationViewModel::class.java]
  }

  private var parentListener: LegacyMatchingDoubleButtonDialog.DialogListener? = null

  override fun getTheme(): Int = ThemeResources.fullScreenDialog

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A parent fragment takes precedence over the activity, and the listener is kept only if that
    // host implements the interface; otherwise dismissals go unreported.
    val parent: Any? = parentFragment ?: activity
    if (parent is LegacyMatchingDoubleButtonDialog.DialogListener) {
      parentListener = parent
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // analyticsService must already be set here, or the lateinit access throws.
    analyticsService.onEvent(Event.Feature.Match)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return dialogFragmentComposeView(
      true,
      ViewCompositionStrategy.DisposeOnDetachedFromWindow,
    ) {
      // Captured outside ApplyTheme so the effect below can use it; it is null when no dispatcher
      // owner is provided, and then no back press is sent.
      val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
      ApplyTheme {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        MatchingFormationScreen(
          uiState = uiState,
          onClickClose = { dismiss() },
          modifier = Modifier.disableSplitMotionEvents(),
        )
        // Keyed on messageState, so the effect reruns on every change; Preparing and Sending do
        // nothing.
        LaunchedEffect(uiState.messageState) {
          if (uiState.messageState == MatchingFormationScreenUiState.MessageState.Sent) {
            ToastPresenter.show(
              requireContext(),
              ProfileAction.OnlyTextByResIdAction(StringResources.message_sent),
            )
            backPressedDispatcher?.onBackPressed()
          }
        }
      }
    }
  }

  override fun onDetach() {
    super.onDetach()
    parentListener = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    // The listener is cleared in onDetach, so a dismissal after detaching notifies no one.
    parentListener?.onDialogDismissed()
    super.onDismiss(dialog)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    enableEdgeToEdgeForPairs(view)
    super.onViewCreated(view, savedInstanceState)
    applyWindowAnimation()
  }
}
