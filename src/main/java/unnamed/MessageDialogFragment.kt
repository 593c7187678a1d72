/*
 * Shows a non-cancelable message dialog whose single button depends on the session status:
 * logged-in users can log out, and logged-out users close the screen. The message comes from the
 * MESSAGE argument set by newInstance. The session status is read once on an io scheduler and
 * bound on the main thread. Every subscription goes into disposables, which onDestroyView
 * disposes.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.android.app.SessionStatus
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment

class MessageDialogFragment : DialogScreenFragment() {
    /**
     * accountUseCase and sessionStore must be assigned before onViewCreated and logout use them;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var accountUseCase: AccountUseCase

    lateinit var sessionStore: StoreObservables

    private lateinit var binding: LogoutDialogBinding

    private val disposables = CompositeDisposable()

    companion object Factory {
        // The fragment must be created through newInstance, because onViewCreated calls
        // requireArguments and throws without this Bundle.
        fun newInstance(message: String) = MessageDialogFragment().apply {
            arguments = Bundle().apply {
                putString("MESSAGE", message)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            window?.run {
                requestFeature(Window.FEATURE_NO_TITLE)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Neither a back press nor a touch outside dismisses the dialog, so the button is the
            // only way out.
            isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = LogoutDialogBinding.inflate(inflater).also { binding ->
        binding.run {
            // The binding is stored for onViewCreated, which runs after onCreateView returns the
            // root view.
            this@MessageDialogFragment.binding = this
        }
    }.root

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            titleText.setText(StringIds.messageDialogTitle)
            messageText.text = requireArguments().getString("MESSAGE")

            // firstOrError takes only the first emitted status, so later session changes do not
            // rebind the button.
            sessionStore.observeSessionStatus()
                .firstOrError()
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { bindSessionStatus(it) },
                )
                .addTo(disposables)
        }
    }

    private fun LogoutDialogBinding.bindSessionStatus(sessionStatus: SessionStatus) {
        when (sessionStatus) {
            SessionStatus.LoggedIn -> {
                loginOrCloseButton.setText(StringIds.logoutLabel)
                loginOrCloseButton.setOnClickListener { logout() }
            }
            SessionStatus.LoggedOut -> {
                loginOrCloseButton.setText(StringIds.closeLabel)
                loginOrCloseButton.setOnClickListener { finishSession() }
            }
        }
    }

    /**
     * On completion, doOnComplete opens the login screen first, and then onComplete resets the
     * state, dismisses the dialog and finishes the activity.
     */
    private fun logout() {
        accountUseCase.logout(true)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .doOnComplete { openLoginScreen() }
            .subscribeBy(
                onComplete = { finishSession() },
            )
            .addTo(disposables)
    }

    private fun openLoginScreen() = Navigator.show(requireContext(), NavigationTarget.ProfileAction.UserAction.LogoutAction)

    private fun finishSession() {
        // Action3.Reset is dispatched before the dialog is dismissed and the host activity is
        // finished.
        AppDispatcher.instance.dispatch(Action3.Reset)
        dismiss()

        requireActivity().finish()
    }
}
