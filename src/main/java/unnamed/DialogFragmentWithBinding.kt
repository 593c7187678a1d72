/*
 * Shows a dialog fragment with no title, a transparent cancellable window and a view inflated from
 * DialogContentBinding. The window gets full width and content height once the fragment starts. A
 * DisposableBag owned by the fragment is disposed when the view is destroyed.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment

class DialogFragmentWithBinding : DialogScreenFragment() {
  /**
   * Assigned in onCreateView; reading it earlier throws.
   */
  private lateinit var binding: DialogContentBinding
  private val disposables = DisposableBag()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return Dialog(requireActivity()).also {
      // Android requires window features to be requested before content is added, so this happens
      // as the dialog is created.
      it.window?.requestFeature(Window.FEATURE_NO_TITLE)
      it.window?.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
      )
      // A transparent background means only the inflated content's own drawing shows behind it.
      it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      it.setCancelable(true)
      // Both back press and touches outside the window dismiss the dialog.
      it.setCanceledOnTouchOutside(true)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DialogContentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    // Disposes subscriptions before the view is torn down so none outlive it.
    disposables.compositeDisposable().dispose()
    super.onDestroyView()
  }

  override fun onStart() {
    super.onStart()
    // The dialog window exists by onStart, so the layout is set here: full width, height wrapping
    // the content.
    dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
  }

  companion object {
    fun newInstance(): DialogFragmentWithBinding =
      DialogFragmentWithBinding()
  }
}
