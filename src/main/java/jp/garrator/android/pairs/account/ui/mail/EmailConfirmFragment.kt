/*
 * Shows a confirm screen whose only button sets RESULT_OK on the host activity and then finishes
 * it. The confirmed flag, kept only in memory, stops the button from being bound again once the
 * user has confirmed.
 */
package jp.garrator.android.pairs.account.ui.mail

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.CompositeDisposable
import unnamed.EmailConfirmBinding

class EmailConfirmFragment : ScreenFragment() {

    private lateinit var binding: EmailConfirmBinding

    private var confirmed: Boolean = false

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Runs from onViewCreated, so a view recreated for this same instance after a confirmation
     * gets no click listener.
     */
    private fun bindClickListeners() {
        if (confirmed) {
            return
        }

        binding.confirmButton.setOnClickListener(::onConfirmClicked)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmClicked(view: View) {

        // Set before finishing so that any later view creation skips binding.
        confirmed = true

        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets this fragment take part in the host's options-menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is discarded; the inflated binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = EmailConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
    }

    companion object {
        /**
         * Gives the fragment an empty arguments Bundle.
         */
        fun newInstance() = EmailConfirmFragment().apply { arguments = Bundle() }
    }
}
