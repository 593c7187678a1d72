/*
 * Shows a dialog listing one row per ImageSourceType and reports the chosen type in two ways:
 * through a SourceListener found on attach, and as a fragment result. The dialog wraps an inflated
 * layout whose list is filled in onCreateDialog. A tap flows from the item's callback into the
 * internal handler, which notifies, dismisses and posts the result. The listener reference is held
 * only between onAttach and onDetach.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import jp.garrator.android.pairs.core.main.domain.value.ImageSourceType
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment

class ImageSourcePickerDialog : DialogScreenFragment() {

    interface SourceListener {
        fun onCameraSelected()
        fun onLibrarySelected()
    }

    private val binding by lazy {
        createBinding(this)
    }

    private val onSourceTypeSelected: (ImageSourceType) -> Unit = { type ->
        onSourceTypeSelectedInternal(type)
    }

    private var listener: SourceListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment ?: activity)?.let {
            if (it is SourceListener) {
                listener = it
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val dialog = AlertDialog.Builder(requireActivity()).setView(binding.root).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val adapter = GroupAdapter<GroupieViewHolder>()
        val layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // One item per enum constant, in declaration order; every item shares the same selection
        // callback.
        adapter.update(ImageSourceType.values().map {
            ImageSourceItem(it, onSourceTypeSelected)
        })
        return dialog
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun onSourceTypeSelectedInternal(type: ImageSourceType) {
        // The when covers both enum constants. A null listener skips notification, but dismissal
        // and the result still happen.
        when (type) {
            ImageSourceType.Camera -> listener?.onCameraSelected()
            ImageSourceType.Library -> listener?.onLibrarySelected()
        }
        dismiss()
        // Readers must use these exact request and bundle keys to receive the selected type.
        setFragmentResult(
            "imageSourceRequestKey",
            bundleOf(
                "imageSourceTypeKey" to type
            )
        )
    }

    companion object {
        fun newInstance(): ImageSourcePickerDialog {
            return ImageSourcePickerDialog()
        }

        /**
         * Inflates with no parent, using the fragment's activity as context. The lazy binding
         * defers this until first use in onCreateDialog.
         */
        private fun createBinding(fragment: ImageSourcePickerDialog): ImageSourcePickerBinding {
            return ImageSourcePickerBinding.bind(
                View.inflate(
                    fragment.activity,
                    R.layout.image_source_picker,
                    null
                )
            )
        }
    }
}
