/*
 * Shows a modal error dialog whose title, message and button label come from a Content value that
 * the companion factories store in the fragment arguments. On attach, the fragment takes its
 * listener from the parent fragment or, if there is none, from the host activity. The OK button
 * calls onCancel and then dismisses, and every dismissal reports onDismissed. The binding is set
 * in onCreateView and read in onViewCreated, so those calls must keep that order.
 */
package jp.garrator.android.pairs.core.main.legacy.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import kotlinx.parcelize.Parcelize
import unnamed.DialogConfirmErrorBinding
import unnamed.StringResources2

class ConfirmErrorDialog : DialogScreenFragment() {
    companion object {
        /**
         * The Content class name is the argument key, so createWithContent and the content getter
         * always use the same key.
         */
        private val contentKey: String = Content::class.java.name

        /**
         * onCancel fires before dismiss, so a listener first gets onCancel and then onDismissed
         * through onDismiss.
         */
        private fun onCloseClick(dialog: ConfirmErrorDialog, v: View) {
            dialog.listener?.onCancel()
            dialog.dismiss()
        }

        fun createWithMessage(message: String): ConfirmErrorDialog {
            return createWithContent(Content.Other(message = message))
        }

        /**
         * Content is passed through arguments instead of the constructor, so it survives when the
         * framework recreates the fragment.
         */
        fun createWithContent(content: Content): ConfirmErrorDialog {
            return ConfirmErrorDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(contentKey, content)
                }
            }
        }
    }

    sealed class Content : Parcelable {
        abstract val title: Int
        abstract val message: String

        /**
         * This is the default button label; only Fraud overrides it.
         */
        open val action: Int = StringResources2.btn_confirm_error_ok

        @Parcelize
        data class Other(
            override val title: Int = StringResources2.confirm_error_title,
            override val message: String
        ) : Content()

        @Parcelize
        data class Auth(
            override val title: Int = StringResources2.confirm_auth_error_title,
            override val message: String
        ) : Content()

        /**
         * SignUp, Boost and Chat have no default title, so callers must supply one.
         */
        @Parcelize
        data class SignUp(
            override val title: Int,
            override val message: String
        ) : Content()

        @Parcelize
        data class Fraud(
            override val title: Int = StringResources2.confirm_fraud_error_title,
            override val message: String,
            override val action: Int = StringResources2.btn_confirm_fraud_error_ok
        ) : Content()

        @Parcelize
        data class Boost(
            override val title: Int,
            override val message: String
        ) : Content()

        @Parcelize
        data class Chat(
            override val title: Int,
            override val message: String
        ) : Content()
    }

    interface DialogListener {
        fun onCancel()
        fun onDismissed()
    }

    private lateinit var binding: DialogConfirmErrorBinding

    private var listener: DialogListener? = null

    /**
     * The content is read from the arguments on every access. The cast throws if the arguments are
     * missing or hold no Content, so the dialog must be built with the factories.
     */
    private val content: Content
        get() = arguments?.getParcelable<Content>(contentKey) as Content

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes priority over the activity. If the chosen host does not
        // implement DialogListener, listener stays null and both callbacks are skipped.
        listener = if (parentFragment == null) {
            if (activity == null) {
                throw IllegalStateException()
            }
            activity as? DialogListener
        } else {
            parentFragment as? DialogListener
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            window?.apply {
                // The feature is requested before any content is set, and the transparent
                // background means only the inflated layout's own drawing is visible.
                requestFeature(Window.FEATURE_NO_TITLE)
                setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogConfirmErrorBinding
            .inflate(inflater)
            .also { binding = it }
            .root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, whether or not it came from the OK button.
        listener?.onDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            text01.setText(content.title)
            text02.setText(content.message)
            btnOk.setText(content.action)
            btnOk.setOnClickListener { onCloseClick(this@ConfirmErrorDialog, it) }
        }
    }
}
