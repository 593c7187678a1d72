/*
 * A dialog fragment that asks the user to confirm spending cost points from a balance of points,
 * and shows the balance before and after. Factory.create builds it, with the points, cost and
 * type in its arguments, and attaches the ExchangeListener. The listener gets onConfirm from the confirm button, and onCancel from the
 * cancel button, a back press or a touch outside. Type chooses the title, and for GroupTalk also a
 * message and a note. onCreateDialog supplies a window with no title and a transparent background,
 * and onCreateView fills in the layout.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import unnamed.BaseDialogFragment2
import unnamed.LayoutIds4
import unnamed.PointExchangeDialogBinding
import unnamed.StringResources2

class PairsPointExchangeDialog : BaseDialogFragment2() {

  private val points: Int get() = requireArguments().getInt("points")
  private val cost: Int get() = requireArguments().getInt("cost")
  private val type: Type get() = Type.valueOf(requireArguments().getString("type")!!)

  interface ExchangeListener {
    fun onConfirm() {}
    fun onCancel()
  }

  companion object Factory {
    fun create(points: Int, cost: Int, listener: ExchangeListener, type: Type): PairsPointExchangeDialog {
      return PairsPointExchangeDialog().also { dialog ->
        dialog.arguments = bundleOf("points" to points, "cost" to cost, "type" to type.name)
        dialog.listener = listener
      }
    }
  }

  enum class Type(val title: Int, val message: Int, val note: Int) {
    /**
     * Stamp's message and note are zero because the Stamp branch hides those views and never reads
     * these values.
     */
    Stamp(StringResources2.pairs_point_exchange_stamp_title, 0, 0),
    GroupTalk(
      StringResources2.pairs_point_exchange_group_talk_title,
      StringResources2.pairs_point_exchange_group_talk_message,
      StringResources2.pairs_point_exchange_group_talk_note
    ),
  }

  private lateinit var binding : PointExchangeDialogBinding
  private var listener : ExchangeListener? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    super.onCreateDialog(savedInstanceState)
    val dialog = Dialog(requireContext())

    dialog.run {
      window?.requestFeature(Window.FEATURE_NO_TITLE)
      window?.setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
      )
      window?.setBackgroundDrawable(ColorDrawable(0))
      setCancelable(true)
      setCanceledOnTouchOutside(true)
    }

    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    super.onCreateView(inflater, container, savedInstanceState)
    val view = inflater.inflate(LayoutIds4.pairs_point_exchange_dialog, container)
    binding = PointExchangeDialogBinding.bind(view)

    when(type) {
      Type.Stamp -> {
        // Stamp formats the cost into the title, while GroupTalk below formats it into the message
        // instead.
        binding.titleTextView.text = getString(type.title, cost)
        binding.messageTextView.visibility = View.GONE
        binding.noteTextView.visibility = View.GONE
      }
      Type.GroupTalk -> {
        binding.titleTextView.text = getString(type.title)
        binding.messageTextView.visibility = View.VISIBLE
        binding.messageTextView.text = getString(type.message, cost)
        binding.noteTextView.visibility = View.VISIBLE
        binding.noteTextView.text = getString(type.note)
      }
    }

    binding.currentPointsTextView.text = points.toString()
    // The remaining balance is points minus cost; for example, 100 points and a cost of 30 show
    // 70.
    binding.remainingPointsTextView.text = (points - cost).toString()
    binding.confirmButton.setOnClickListener(::onConfirmClicked)
    binding.cancelButton.setOnClickListener(::onCancelClicked)

    return binding.root
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    // Back presses and touches outside arrive here because the dialog is cancelable.
    notifyCancel()
  }

  private fun onConfirmClicked(view: View){
    // Confirming only sends onConfirm, whose default does nothing; onCancel is not called.
    listener?.onConfirm()
    dismiss()
  }

  private fun onCancelClicked(view: View) {
    // The cancel button reports the cancellation itself, because dismiss does not run onCancel.
    notifyCancel()
    dismiss()
  }

  private fun notifyCancel() {
    listener?.onCancel()
  }
}
