/*
 * A dialog fragment shows a consent screen in Compose and records the user's agreement to it. The
 * consent comes from the fragment arguments that create stores. When the fragment attaches, it
 * takes its parent fragment or host activity as the Listener, if that object implements it.
 * Confirming submits the consent id through userConsentUseCase on the io scheduler, and only when
 * that completes does it notify the listener and dismiss. Dismissing notifies the listener and
 * closes at once. appRouter and userConsentUseCase are lateinit, so they must be assigned before
 * the link or confirm actions run.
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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.message.presentation.dialog.MessageConsentScreen

class MessageConsentDialog : DialogScreenFragment() {

    /**
     * Read again from the arguments on every access; requireArguments throws if the fragment was
     * built without create.
     */
    private val consent: UserConsent
        get() = requireArguments().getSerializable(CONSENT) as UserConsent

    private var listener: Listener? = null
    /**
     * Holds the subscription started by confirmConsent.
     */
    private val disposables = CompositeDisposable()

    lateinit var appRouter: ScreenIntentRouter
    lateinit var userConsentUseCase: ItemRepository

    /**
     * Kept in fields, so every recomposition passes the same lambda instances to the screen.
     */
    private val onLinkClick: () -> Unit = { openLink() }
    private val onConfirm: () -> Unit = { onConfirmClick() }
    private val onDismiss: () -> Unit = { onDismissClick() }

    private fun openLink() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                context = requireContext(),
                titleString = consent.linkText,
                url = consent.linkUrl
            )
        )
    }

    private fun onDismissClick() {
        listener?.onDismissed()
        dismiss()
    }

    private fun onConfirmClick() {
        confirmConsent()
    }

    private fun confirmConsent() {
        // The listener hears of the save and the dialog closes only after the repository call
        // finishes; on error the dialog stays open.
        userConsentUseCase.observeIds(listOf(consent.id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = { onConsentSaved() }
            )
            .addTo(disposables)
    }

    private fun onConsentSaved() {
        listener?.onConsentSaved()
        dismiss()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes precedence over the activity, and having neither is an error.
        val target =
            parentFragment
                ?: activity
                ?: throw IllegalStateException()

        // A host that doesn't implement Listener is allowed; the callbacks are then skipped.
        if (target is Listener) {
            this.listener = target
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext()).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Outside touches and back presses are both disabled, so the dialog closes only
            // through the confirm or dismiss actions.
            setCanceledOnTouchOutside(false)
            this@MessageConsentDialog.isCancelable = false
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, not when the view
        // detaches.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            PairsTheme {
                MessageConsentScreen(
                    consent = consent,
                    onPositiveButtonClick = onConfirm,
                    onNegativeButtonClick = onDismiss,
                    onLinkClick = onLinkClick
                )
            }
        }
    }

    interface Listener {
        fun onConsentSaved()
        fun onDismissed()
    }

    companion object {

        /**
         * Put the consent into arguments under CONSENT, where the consent getter reads it back.
         */
        fun create(consent: UserConsent): MessageConsentDialog =
            MessageConsentDialog().apply {
                val args = Bundle()
                args.putSerializable(CONSENT, consent)
                arguments = args
            }

        private const val CONSENT = "CONSENT"

    }

}
