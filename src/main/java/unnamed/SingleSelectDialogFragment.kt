/*
 * Shows a titled single-choice list in a dialog and reports the chosen index to a listener.
 * newInstance packs the pattern, title, options and default index into arguments. setupViews reads
 * them back and builds one selectable item per option, wrapped in a clickable cell. Cell clicks
 * move the selection within that shared item list, and confirm sends the pattern and selected
 * index to the listener found at attach time, which is cleared on destroy.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.setting.ui.component.widget.SelectSingleType

class SingleSelectDialogFragment : DialogScreenFragment() {

    private lateinit var binding: DialogSingleSelectBinding

    private var listener: OnSingleSelectListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefers the parent fragment over the activity; if the chosen host does not implement
        // OnSingleSelectListener, no result is ever delivered.
        val targetFragment = parentFragment ?: activity
        if (targetFragment is OnSingleSelectListener) {
            listener = targetFragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity()).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with no parent and unattached; the returned root becomes the dialog content.
        binding = DialogSingleSelectBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Without arguments nothing is bound: no title, button handlers or list.
        val arguments = arguments ?: return
        val title = arguments.getString(ARGS_KEY_TITLE)
        val targetList =
            arguments.getStringArray(ARGS_KEY_TARGET_LIST)?.toList() ?: listOf()
        // A missing default index reads as 0, so the first option starts selected.
        val defaultIndex = arguments.getInt(ARGS_KEY_DEFAULT_INDEX)

        // Exactly one item starts selected when defaultIndex is in range; for example,
        // defaultIndex 1 over three options marks only the second, while 5 marks none.
        val selectSingleTypeItem = targetList.mapIndexed { index, item ->
            SelectSingleTypeItem(index == defaultIndex, item)
        }

        binding.titleText.text = title
        binding.confirmButton.setOnClickListener(this::onCancelClick)
        binding.closeButton.setOnClickListener(this::onCloseClick)
        binding.confirmButton.setOnClickListener { view -> onConfirmClick(selectSingleTypeItem, view) }

        val adapter = wX0<GroupieViewHolder>()
        val ctx = requireActivity()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }

        val cellItems = mutableListOf<CellItem>()
        // Each cell keeps its own index and a callback that moves the selection in the shared item
        // list.
        selectSingleTypeItem.forEachIndexed { index, item ->
            cellItems.add(CellItem(item, index) { position ->
                onItemClick(
                    selectSingleTypeItem,
                    position,
                    adapter
                )
            })
        }
        adapter.update(cellItems)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(selectSingleTypeItem: List<SelectSingleTypeItem>, view: View) {
        // The pattern comes back from the Serializable argument, or null if it is absent, and the
        // index is -1 when no item is selected.
        listener?.onItemSelected(
            arguments?.getSerializable(ARGS_KEY_PATTERN) as SelectSingleType?,
            findSelectedIndex(selectSingleTypeItem)
        )
        dismiss()
    }

    private fun onItemClick(
        selectSingleTypeItem: List<SelectSingleTypeItem>,
        position: Int,
        adapter: wX0<*>
    ) {
        // Clears the currently selected item before selecting the clicked position, so at most one
        // item stays selected, and then makes the adapter call.
        val selectedIndex = findSelectedIndex(selectSingleTypeItem)
        if (selectedIndex >= 0) {
            selectSingleTypeItem[selectedIndex].setSelected(false)
        }
        selectSingleTypeItem[position].select()
        adapter.notifyDataSetChanged()
    }

    /**
     * A linear scan that returns the first selected index, or -1 when nothing is selected or the
     * list is empty.
     */
    private fun findSelectedIndex(selectSingleTypeItem: List<SelectSingleTypeItem>): Int {
        selectSingleTypeItem.forEachIndexed { index, item ->
            if (item.isSelected()) {
                return index
            }
        }
        return -1
    }

    companion object {
        private const val ARGS_KEY_PATTERN =
            "call_pattern_key"

        private const val ARGS_KEY_TITLE =
            "title_string_key"

        private const val ARGS_KEY_TARGET_LIST =
            "target_list_key"

        private const val ARGS_KEY_DEFAULT_INDEX =
            "default_index_ley"

        /**
         * These keys must match the ones read in setupViews; the list is stored as a String array
         * and read back into a List.
         */
        fun newInstance(
            selectSingleType: SelectSingleType?,
            title: String?,
            targetList: List<String>,
            defaultIndex: Int
        ): SingleSelectDialogFragment {

            val arguments = Bundle().apply {
                putSerializable(ARGS_KEY_PATTERN, selectSingleType)
                putString(ARGS_KEY_TITLE, title)
                putStringArray(ARGS_KEY_TARGET_LIST, targetList.toTypedArray())
                putInt(ARGS_KEY_DEFAULT_INDEX, defaultIndex)
            }

            return SingleSelectDialogFragment().apply {
                this.arguments = arguments
            }
        }
    }

    /**
     * Implemented by the parent fragment or activity to receive the confirmed pattern and index.
     */
    interface OnSingleSelectListener {

        fun onItemSelected(selectSingleType: SelectSingleType?, selectedIndex: Int)
    }
}
