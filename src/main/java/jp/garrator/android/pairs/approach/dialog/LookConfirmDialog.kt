/*
 * Shows a confirmation dialog whose message states a cost and reports the user's choice back
 * through a ConfirmListener. newInstance keeps the listener on the fragment and puts the
 * LookDialogArgument in the arguments bundle. onCreate reads the argument back, and onCreateView
 * uses it to fill the message and to decide whether the message button group is shown. The close
 * button confirms, and back or an outside touch cancels. The message button reloads the current
 * user, reports whether the point balance covers the cost, and dismisses the dialog.
 */
package jp.garrator.android.pairs.approach.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import kotlinx.coroutines.launch
import unnamed.CompositeDisposable
import unnamed.LookConfirmBinding
import unnamed.MeRepository2
import unnamed.StringIds
import unnamed.HtmlFormatter

class LookConfirmDialog : DialogScreenFragment() {
    private lateinit var binding: LookConfirmBinding

    lateinit var meRepository: MeRepository2

    private val disposables = CompositeDisposable()
    private lateinit var argument: LookDialogArgument

    /**
     * Set by newInstance and kept as a plain field rather than in the bundle; a re-created dialog
     * takes its parent fragment in onAttach.
     */
    private var listener: ConfirmListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) listener = parentFragment as? ConfirmListener ?: activity as? ConfirmListener
    }

    companion object {
        private val ARGUMENT_KEY = LookDialogArgument::class.java.name

        /**
         * The argument is stored under ARGUMENT_KEY, the argument class's name, which is the same
         * key onCreate reads.
         */
        fun newInstance(listener: ConfirmListener, arg: LookDialogArgument): LookConfirmDialog {
            val dialog = LookConfirmDialog()
            dialog.listener = listener
            val bundle = Bundle()
            bundle.putParcelable(ARGUMENT_KEY, arg)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Reports onConfirmed before dismissing; dismiss does not trigger onCancel, so only this one
     * callback fires.
     */
    private fun onCloseClicked() {
        listener?.onConfirmed()
        dismiss()
    }

    private fun lookMessageButtonClick() {
        // The activity's scope, as the dismiss below ends the dialog's own scopes before the
        // reload returns.
        requireActivity().lifecycleScope.launch {
            // The listener hears back only when reloadMe succeeds; a failed reload sends no
            // callback.
            meRepository.reloadMe().onSuccess { me ->
                val balance = me.pointLog.balance
                // The balance must exceed the cost by at least 3: with cost 10, a balance of 13
                // gives true and 12 gives false.
                val enoughBalance = balance >= argument.cost + 3
                listener?.onBalanceChecked(enoughBalance)
            }
        }
        // Runs right after the launch, without waiting for the reload to finish.
        dismiss()
    }

    /**
     * Reached on back press or on a touch outside, both enabled in onCreateDialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.onCancelled2()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the bundle holds no argument, argument stays uninitialized and the first read in
        // onCreateView throws.
        arguments?.getParcelable<LookDialogArgument>(ARGUMENT_KEY)?.let {
            argument = it
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val dialog = Dialog(requireContext())
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // With a transparent window background, only the inflated layout is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding =
            LookConfirmBinding.bind(inflater.inflate(R.layout.dialog_look_confirm, container))
        // The cost is passed as text into the string resource, and the result is parsed as HTML
        // before display.
        binding.messageText.text =
            HtmlFormatter.htmlFormat(getString(StringIds.LOOK_CONFIRM_MESSAGE, argument.cost.toString()))

        // With messages disabled, the cost icon, the message button and its group are hidden, so
        // closing is the only choice left.
        if (!argument.messageEnabled) {
            binding.costIcon.visibility = View.GONE
            binding.lookMessageButton.visibility = View.GONE
            binding.messageButtonGroup.visibility = View.GONE
        }

        binding
            .lookMessageButton
            .setOnClickListener(this::onLookMessageButtonClicked)
        binding.closeButton.setOnClickListener(this::onCloseButtonClicked)

        return binding.root
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog window exists, so the dialog fills the screen width and
        // wraps its content height.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    private fun onLookMessageButtonClicked(v: View) {
        lookMessageButtonClick()
    }

    private fun onCloseButtonClicked(v: View) {
        onCloseClicked()
    }

    /**
     * Carries messageEnabled and cost into the dialog; unset fields stay false and 0.
     */
    class LookDialogArgument : Parcelable {
        var messageEnabled: Boolean = false
        var cost: Int = 0

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<LookDialogArgument> = ArgumentCreator()
        }

        class ArgumentCreator : Parcelable.Creator<LookDialogArgument> {
            /**
             * Reads the single int that writeToParcel writes and returns a new instance with
             * default field values.
             */
            override fun createFromParcel(parcel: Parcel): LookDialogArgument {
                parcel.readInt()
                return LookDialogArgument()
            }

            override fun newArray(size: Int): Array<LookDialogArgument?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * onConfirmed comes from the close button, onCancelled2 from cancelling, and onBalanceChecked
     * from a successful reload after the message button.
     */
    interface ConfirmListener {
        fun onConfirmed()
        fun onCancelled2()
        fun onBalanceChecked(isEnough: Boolean)
    }
}
