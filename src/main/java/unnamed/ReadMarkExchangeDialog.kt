/*
 * Shows a dialog with a user name and an item stock count, both read from arguments that
 * newInstance sets. The window has no title and a transparent background, and the view comes from
 * an inflated binding. Confirm notifies a listener taken from the parent fragment or the activity
 * and then dismisses. Cancel only dismisses.
 */
package unnamed

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment

class ReadMarkExchangeDialog : DialogScreenFragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    private lateinit var binding: DialogReadMarkBinding

    /**
     * Resolved lazily on the first confirm click, so a host without the interface fails only then,
     * with IllegalStateException.
     */
    private val listener: ReadMarkExchangeListener by lazy { resolveListener(this) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            window?.apply {
                requestFeature(Window.FEATURE_NO_TITLE)
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                // Colour 0 is fully transparent, so only the inflated layout is visible.
                setBackgroundDrawable(ColorDrawable(0))
            }
            // Touches outside the dialog do not close it, but the back button still cancels it.
            setCanceledOnTouchOutside(false)
            setCancelable(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogReadMarkBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The name argument must be present, because !! throws otherwise. Names of 12 or more
        // characters are cut to their first 12 plus "...", so both a 15-character and an exactly
        // 12-character name show 12 characters and an ellipsis.
        val userName = requireArguments().getString(ARG_USER_NAME_KEY)!!.let {
            if (it.length >= 12) "${it.substring(startIndex = 0, endIndex = 12)}..."
            else it
        }

        binding.userNameText.text = resources.getString(
            StringResources2.read_mark_exchange_user_name,
            userName
        )

        // getInt returns 0 when the key is absent.
        val itemStock = requireArguments().getInt(ARG_ITEM_STOCK_KEY)
        binding.itemStockText.text = resources.getString(
            StringResources2.read_mark_exchange_item_stock,
            itemStock.toString()
        )

        binding.cancelButton.setOnClickListener { onCancelClicked() }
        binding.confirmButton.setOnClickListener { onConfirmClicked() }
    }

    private fun onCancelClicked() {
        dismiss()
    }

    private fun onConfirmClicked() {
        // Notifies the listener before dismissing, while the dialog is still attached.
        listener.onConfirm()
        dismiss()
    }

    fun interface ReadMarkExchangeListener {
        fun onConfirm()
    }

    // The listener is the parent fragment if it implements it, otherwise the hosting activity.
    private fun resolveListener(dialog: ReadMarkExchangeDialog): ReadMarkExchangeListener {
        return if (dialog.parentFragment is ReadMarkExchangeListener) {
            dialog.parentFragment as ReadMarkExchangeListener
        } else {
            if (dialog.activity is ReadMarkExchangeListener) {
                dialog.activity as ReadMarkExchangeListener
            } else {
                throw IllegalStateException("Must implement PairsStoreItemUseListener in calling Activity or Fragment")
            }
        }
    }

    companion object {
        private const val ARG_USER_NAME_KEY = "user_name_key"
        private const val ARG_ITEM_STOCK_KEY = "item_stock_key"

        /**
         * The values go into the arguments bundle so they survive the fragment being recreated,
         * which constructor parameters would not.
         */
        fun newInstance(userName: String, itemStock: Int) = ReadMarkExchangeDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_USER_NAME_KEY, userName)
                putInt(ARG_ITEM_STOCK_KEY, itemStock)
            }
        }
    }
}
