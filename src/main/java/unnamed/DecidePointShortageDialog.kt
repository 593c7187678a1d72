/*
 * Shows a dialog telling the user how many points they are short and offering to buy more.
 * newInstance stores the shortfall in the arguments, and onCreateView inflates the binding.
 * onViewCreated then reads the amount into the message and wires the close and purchase buttons.
 * Purchase notifies a listener taken from the parent fragment or the activity, then dismisses.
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

class DecidePointShortageDialog : DialogScreenFragment() {
    interface PointPurchaseListener {
        fun onPointPurchase()
    }

    // The parent fragment takes precedence over the host activity.
    private val listener: PointPurchaseListener by lazy {
        // The lazy value is first read on a purchase click, not when the dialog attaches, so a
        // host that implements neither interface only throws IllegalStateException at that click.
        if (parentFragment is PointPurchaseListener) {
            parentFragment as PointPurchaseListener
        } else {
            if (activity !is PointPurchaseListener) {
                throw IllegalStateException("Must implement PointPurchaseListener in calling Activity or Fragment")
            }
            activity as PointPurchaseListener
        }
    }

    /**
     * Assigned in onCreateView, and onViewCreated runs after it, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogDecidePointShortageBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())

        dialog.window?.apply {
            // The window feature is requested on the new dialog before any content is set, which
            // Android requires.
            requestFeature(Window.FEATURE_NO_TITLE)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Taps outside the dialog do not close it, but the back button still cancels it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogDecidePointShortageBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when the key is absent, for example if the dialog was created without
        // newInstance.
        val shortPoint = requireArguments().getInt(KEY_SHORT_POINT)

        binding.messageText.text = resources.getString(StringResources2.decidePointShortageMessage, shortPoint.toString())

        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.purchaseButton.setOnClickListener { onPurchaseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onPurchaseClicked(view: View) {
        listener.onPointPurchase()
        dismiss()
    }

    companion object {
        private const val KEY_SHORT_POINT = "short_point_key"

        fun newInstance(shortPoint: Int) = DecidePointShortageDialog().apply {
            arguments = Bundle().apply {
                putInt(KEY_SHORT_POINT, shortPoint)
            }
        }
    }
}
