/*
 * Shows an email, prefilled from the fragment arguments, with submit, resend and back buttons.
 * Each click is forwarded to the host context when that host implements EmailInputListener.
 * newInstance must be used so that the email argument exists.
 */
package jp.garrator.android.pairs.account.ui.mail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.CompositeDisposable
import unnamed.EmailInputBinding

class EmailInputFragment : ScreenFragment() {

    /**
     * Implemented by the host context; each method matches one button.
     */
    interface EmailInputListener {

        fun onResendRequested()

        fun onSubmitRequested()

        fun onBackRequested()
    }

    private lateinit var binding: EmailInputBinding
    /**
     * Set only in onAttach. It stays null if the host does not implement the interface, and then
     * every click is ignored.
     */
    private var listener: EmailInputListener? = null
    /**
     * Disposed in onDestroyView.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    private fun onSubmitClicked(
        @Suppress(
            "UNUSED_PARAMETER"
        )
        view: View
    ) {
        listener?.onSubmitRequested()
    }

    private fun onResendClicked(
        @Suppress(
            "UNUSED_PARAMETER"
        )
        view: View,
    ) {
        listener?.onResendRequested()
    }

    private fun onBackClicked(
        @Suppress(
            "UNUSED_PARAMETER"
        )
        view: View
    ) {
        listener?.onBackRequested()
    }

    /**
     * The safe cast leaves listener null for a host that does not implement the interface, instead
     * of throwing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? EmailInputListener)
            ?.also { listener = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = EmailInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // newInstance stores the value with putSerializable; reading it with getString works
        // because the stored object is a String. Missing arguments give null.
        val email = arguments?.getString(EMAIL)
        binding.emailText.setText(email)

        // The function references fit the one-View-parameter click listener signature, which is
        // why each handler keeps an unused view parameter.
        binding.submitButton.setOnClickListener(::onSubmitClicked)
        binding.resendButton.setOnClickListener(::onResendClicked)
        binding.backButton.setOnClickListener(::onBackClicked)
    }

    companion object {
        private const val EMAIL = "EMAIL"

        /**
         * Wraps the email in a new Bundle under the EMAIL key and sets that Bundle as the
         * arguments of a new fragment.
         */
        fun newInstance(email: String): Fragment =
            Bundle()
                .apply { putSerializable(EMAIL, email) }
                .let { bundle -> EmailInputFragment().apply { arguments = bundle } }
    }
}
