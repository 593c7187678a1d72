/*
 * List row for one proof document: binding sets its image and text from the document's resources,
 * and a tap hands that document to the callback.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components.ProofDocument

data class SelectDocumentItem(
    private val documentType: ProofDocument,
    private val onClickItem: (ProofDocument) -> Unit,
) : BindingItem<ItemSelectDocumentBinding>() {

    override fun bind(binding: ItemSelectDocumentBinding, position: Int) {
        binding.icon.setImageResource(documentType.labelRes)
        binding.text.text = binding.root.context.getString(documentType.iconRes)

        // Each bind replaces the listener, so a recycled view calls back with the current item's
        // document.
        binding.root.setOnClickListener {
            onClickItem(documentType)
        }
    }

    override fun getLayoutId() = ItemLayouts.SELECT_DOCUMENT_ITEM

    override fun createBinding(view: View) = ItemSelectDocumentBinding.bind(view)
}
