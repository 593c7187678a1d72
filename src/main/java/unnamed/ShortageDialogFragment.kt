/*
 * Shows a two-button dialog telling the user they are short of likes or points. newInstance puts
 * the shortage type into the arguments and attaches the listener. onCreateView reads the type back
 * to pick the title. Each button, or cancelling, reports to the listener and then dismisses.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment

class ShortageDialogFragment : DialogScreenFragment() {
    private lateinit var binding: DecideDialogBinding
    /**
     * Set by newInstance and not kept in the arguments bundle; a re-created dialog takes its parent
     * fragment or activity in onAttach.
     */
    private var listener: Listener? = null
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) listener = parentFragment as? Listener ?: activity as? Listener
    }

    private fun onPositiveClick(view: View) {
        listener?.onPositive()
        dismiss()
    }

    private fun onNegativeClick(view: View) {
        listener?.onNegative()
        dismiss()
    }

    /**
     * A cancel is reported the same way as the negative button, so the listener hears a negative
     * answer for it too.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.onNegative()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            window?.requestFeature(1)
            // A ColorDrawable of 0 has all ARGB bits clear, making the window background fully
            // transparent so only the inflated layout is visible.
            window?.setBackgroundDrawable(ColorDrawable(0))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DecideDialogBinding.bind(inflater.inflate(LayoutIds4.decideDialog, container))
        // Without the key that newInstance stores, this yields null and the cast throws, so the
        // fragment must be created through newInstance.
        val shortageType =
            requireArguments().getSerializable("shortage_type_key") as Shortage
        binding.apply {
            // Only the title depends on the shortage type; both buttons get the same texts either
            // way.
            when (shortageType) {
                Shortage.LIKE -> {
                    titleText.text = getString(StringResources2.shortageLikeTitle)
                }
                Shortage.POINT -> {
                    titleText.text = getString(StringResources2.shortagePointTitle)
                }
            }
            optionalView.visibility = View.GONE
            positiveButton.apply {
                setText(StringResources2.shortagePositive)
                setOnClickListener { onPositiveClick(it) }
            }
            negativeButton.apply {
                setText(StringResources2.shortageNegative)
                setOnClickListener { onNegativeClick(it) }
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        @FactoryMethod
        fun newInstance(
            shortageType: Shortage,
            listener: Listener
        ): ShortageDialogFragment {
            return ShortageDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("shortage_type_key", shortageType)
                }
                this.listener = listener
            }
        }
    }

    interface Listener {

        fun onPositive()
        fun onNegative()
    }

}
