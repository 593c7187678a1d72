/*
 * Non-cancelable dialog fragment that shows the external-app title, message and button text on the
 * logout dialog layout. Its button launches the AppPackage.Pairs intent from the injected factory
 * and then finishes the host activity. onCreateDialog builds a bare dialog with a transparent
 * background, onCreateView inflates the binding, and onViewCreated fills and wires it, so binding
 * can only be used from onCreateView onward.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.AppPackage
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment

class ExternalAppDialogFragment : DialogScreenFragment() {
  companion object {
    internal fun newInstance(): ExternalAppDialogFragment {
      return ExternalAppDialogFragment()
    }
  }

  @Inject
  internal lateinit var externalApplicationUseCase: IntentFactory2

  private lateinit var binding: LogoutDialogBinding

  private fun openPairsApp() {
    val intent = externalApplicationUseCase.createIntent(AppPackage.Pairs)
    // NEW_TASK launches the target app as its own task, because the host activity is finished
    // right after.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    requireActivity().startActivity(intent)
    requireActivity().finish()
  }

  private fun onOpenPairsClick(v: View) {
    openPairsApp()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Together with setCanceledOnTouchOutside(false), this stops back presses and outside taps
    // from dismissing the dialog, which leaves the button as the way out.
    isCancelable = false
    val dialog = Dialog(requireContext())
    val window = dialog.window
    window?.also {
      // Android requires requestFeature to be called before any content is set on the window.
      it.requestFeature(Window.FEATURE_NO_TITLE)
      it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    dialog.setCanceledOnTouchOutside(false)
    return dialog
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    binding = LogoutDialogBinding.inflate(inflater)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.titleTextView.setText(StringResources2.externalAppDialogTitle)
    binding.messageTextView.setText(StringResources2.externalAppDialogMessage)
    binding.actionButton.setText(StringResources2.externalAppDialogButton)
    binding.actionButton.setOnClickListener { onOpenPairsClick(it) }
  }
}
