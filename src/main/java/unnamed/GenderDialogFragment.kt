/*
 * Dialog that shows a male or female picture chosen from its Gender argument and reports confirm
 * or cancel to its host activity before closing. newInstance stores the Gender in arguments under
 * the class-name key, and onCreateView reads it back. The listener is picked up in onAttach only
 * when the activity implements Listener and is dropped in onDetach, so clicks while unattached
 * reach no one.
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
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment

class GenderDialogFragment : DialogScreenFragment() {

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An activity that does not implement Listener leaves listener null, and both buttons then
        // only dismiss.
        val onAttach = requireActivity()
        if (onAttach is Listener) {
            listener = onAttach
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).also { dialog ->
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable((ColorDrawable(Color.TRANSPARENT)))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GenderDialogBinding.inflate(inflater, container, false)

        // args
        val gender = requireArguments().getParcelable<Gender>(genderArgKey)
        // A missing argument leaves the image at whatever the layout declares.
        gender?.let { gender ->
            when (gender) {
                Gender.Male -> binding.genderImage.setImageResource(DrawableResources.genderMale)
                Gender.Female -> binding.genderImage.setImageResource(DrawableResources.genderFemale)
            }
        }

        // buttons
        binding.cancelButton.setText(StringResources2.cancelLabel)
        binding.cancelButton.setOnClickListener { cancelAndDismiss() }
        binding.confirmButton.setOnClickListener { confirmAndDismiss() }

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing here releases the activity reference once the fragment is detached.
        listener = null
    }

    private fun confirmAndDismiss() {
        listener?.onConfirm()
        dismiss()
    }

    private fun cancelAndDismiss() {
        listener?.onCancel()
        dismiss()
    }

    companion object {
        private val genderArgKey = Gender::class.java.name

        fun newInstance(gender: Gender): GenderDialogFragment {
            return GenderDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(genderArgKey, gender)
                }
            }
        }
    }
}
