/*
 * A dialog fragment that asks the user to confirm exchanging points for a store catalog item.
 * newInstance stores the catalog and item type as Serializable arguments. onCreateDialog reads
 * them back, builds a title-less, transparent dialog from the inflated layout, and fills the
 * message with the price point, an item-type label and the stock. The listener is resolved in
 * onAttach from the parent fragment or the host activity and cleared in onDetach. Confirming
 * passes the catalog to the listener and dismisses the dialog.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.core.main.ui.PairsStoreItemType

class CatalogExchangeDialog : DialogScreenFragment() {
    /**
     * The binding is inflated lazily on first use, which happens in onCreateDialog, with the
     * current activity as context and no parent view.
     */
    private val binding: DecideDialogBinding by lazy {
        createBinding()
    }

    private var listener: Listener? = null

    private fun createBinding(): DecideDialogBinding {
        return DecideDialogBinding.bind(View.inflate(activity, R.layout.decide_dialog, null))
    }

    private fun onConfirmClicked(catalog: PairsStoreCatalog, view: View) {
        // The listener is non-null while the fragment is attached, since onAttach sets it and
        // onDetach clears it.
        listener!!.onExchangeRequested(catalog)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes priority and must implement Listener, or the cast throws.
        // Without a parent, the host activity must implement it, or check throws
        // IllegalStateException.
        val parent = parentFragment
        listener = if (parent != null) {
            parent as CatalogExchangeDialog.Listener
        } else {
            val hostActivity = activity
            check(hostActivity is CatalogExchangeDialog.Listener) { "Check failed." }
            hostActivity
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This needs the arguments set by newInstance, and both casts fail if a key is missing or
        // holds another type.
        val arguments = arguments!!
        val catalog =
            arguments.getSerializable(KEY_CATALOG) as PairsStoreCatalog
        val itemType =
            arguments.getSerializable(KEY_ITEM_TYPE) as PairsStoreItemType
        val pricePoint = catalog.pricePoint
        val stock = catalog.stock
        val dialog = Dialog(requireContext())
        // requestFeature must run before any content is set, which is why it comes before
        // setContentView.
        if (dialog.window != null) {
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(binding.root)
        binding.titleText.setText(R.string.store_exchange_dialog_title)
        // dialog内文言
        val itemTypeLabel = when (itemType) {
            PairsStoreItemType.LIKE -> {
                getString(R.string.store_purchase_dialog_item_type_like)
            }
            PairsStoreItemType.BOOST -> {
                getString(R.string.store_purchase_dialog_item_type_boost)
            }
            PairsStoreItemType.READ_MARK -> {
                getString(R.string.store_purchase_dialog_item_type_read_mark)
            }
            PairsStoreItemType.GROUP_TALK_TICKET -> {
                getString(R.string.store_purchase_dialog_item_type_group_talk_ticket)
            }
            PairsStoreItemType.GROUP_TALK_REACTION_TICKET -> {
                getString(R.string.store_purchase_dialog_item_type_group_talk_reaction_ticket)
            }
        }
        // The format arguments are passed as strings in this order: price point, item label,
        // stock.
        binding.messageText.setText(
            getString(
                R.string.store_exchange_dialog_message,
                pricePoint.toString(),
                itemTypeLabel,
                stock.toString()
            )
        )
        binding.cancelButton.setText(R.string.store_exchange_dialog_cancel)
        binding.cancelButton.setOnClickListener { view: View ->
            onCancelClicked(
                view
            )
        }
        binding.confirmButton.setText(R.string.store_exchange_dialog_confirm)
        binding.confirmButton.setOnClickListener { view: View ->
            onConfirmClicked(catalog, view)
        }
        return dialog
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface Listener {
        fun onExchangeRequested(catalog: PairsStoreCatalog)
    }

    companion object {
        private const val KEY_CATALOG = "exchanging_catalog"
        private const val KEY_ITEM_TYPE = "exchanging_item_type"
        fun newInstance(
            itemType: PairsStoreItemType,
            catalog: PairsStoreCatalog
        ): CatalogExchangeDialog {
            val dialog =
                CatalogExchangeDialog()
            val args = Bundle()
            // Both values go in as Serializable, which is how onCreateDialog casts them back.
            args.putSerializable(KEY_CATALOG, catalog)
            args.putSerializable(KEY_ITEM_TYPE, itemType)
            dialog.arguments = args
            return dialog
        }
    }
}
