/*
 * Shows a bottom sheet for a chat message in error, identified by the partner ID and client-issued
 * code read from its arguments. A Compose screen offers four actions: open the help page in a web
 * view and log the tap, copy to the clipboard, hide the message by deleting it from the
 * repository, or confirm by handing the code back to the caller as a fragment result. All of them
 * except help dismiss the sheet, and copy skips the dismiss when no matching message is found.
 */
package jp.garrator.android.pairs.message.presentation.chat.error

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import unnamed.AysErrorScreen
import unnamed.ChatRoom
import unnamed.ComponentDialog
import androidx.core.content.ContextCompat
import unnamed.WebViewUrls
import unnamed.Message
import androidx.navigation.NavArgsLazy
import unnamed.PairsTheme
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.ToastPresenter
import unnamed.SendErrorBottomSheetDialogArgs
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class AysErrorBottomSheetDialog :
    BottomSheetScreenFragment() {
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrls

    @Inject
    lateinit var chatRepository: ChatRepository

    /**
     * Arguments are parsed lazily on first access. The sheet must be built with arguments, as
     * create does, or the first action throws IllegalStateException.
     */
    private val args: SendErrorBottomSheetDialogArgs by NavArgsLazy(SendErrorBottomSheetDialogArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so the Compose
            // content follows the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                PairsTheme {
                    AysErrorScreen(
                        onActionA = ::openHelpPage,
                        onActionB = ::copyClientIssuedCode,
                        onActionC = ::returnClientIssuedCode,
                        onActionD = ::hideClientIssuedCode,
                    )
                }
            }
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            // Opens fully expanded instead of the behavior's default collapsed state.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (dialog is ComponentDialog) {
            // Back press dismisses the sheet. Passing this fragment as the lifecycle owner removes
            // the callback along with it.
            dialog.onBackPressedDispatcher.addCallback(this) {
                dismiss()
            }
        }
        return dialog
    }

    private fun copyClientIssuedCode() {
        val chatRoom = chatRepository.getChat(ChatRoom.ChatRoomId(args.partnerId.value))
        // Searches the chat's sending messages for the one with this client-issued code. If none
        // matches, it returns early and the sheet stays open.
        val message = chatRoom.sendingMessages.firstOrNull { it.clientIssuedCode == args.clientIssuedCode } ?: return
        // Only text bodies are copied. For other body types nothing is copied, but the sheet still
        // dismisses.
        val body = message.body as? Message.Body.Text
        if (body != null) {
            val context = requireContext()
            val clipboardManager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
            // If the clipboard service is unavailable, the copy is skipped but the toast still
            // shows.
            clipboardManager?.setPrimaryClip(ClipData.newPlainText("", body.value))
            ToastPresenter.show(context, ProfileAction.OnlyTextByResIdAction(StringResources2.copiedToClipboard))
        }

        dismiss()
    }

    private fun hideClientIssuedCode() {
        // Deletes the message with this code from the chat keyed by the partner's ID value.
        chatRepository.deleteMessage(ChatRoom.ChatRoomId(args.partnerId.value), args.clientIssuedCode.value)
        dismiss()
    }

    private fun openHelpPage() {
        startActivity(appRouter.buildWebIntent(requireContext(), webViewUrlProvider.aysArticle()))
        // The event records the tap time in epoch milliseconds together with the partner ID.
        analyticsLogHandler.log(
            EventParameter.TapEventParameter.AysLinkToHelpPageButton(System.currentTimeMillis(), args.partnerId),
        )
    }

    private fun returnClientIssuedCode() {
        // The caller listens under REQUEST_KEY and reads the code from CLIENT_ISSUED_CODE_KEY. The
        // result is set before the sheet is dismissed.
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(
                CLIENT_ISSUED_CODE_KEY to args.clientIssuedCode,
            ),
        )
        dismiss()
    }

    companion object {
        const val REQUEST_KEY = "aysErrorRequestKey"
        const val CLIENT_ISSUED_CODE_KEY = "clientIssuedCodeKey"

        /**
         * Wraps the raw string in ClientIssuedCode and stores both values as the arguments that
         * args later reads back.
         */
        fun create(
            partnerId: CoreUserType.ID,
            clientIssuedCode: String,
        ) = AysErrorBottomSheetDialog()
            .apply { arguments = SendErrorBottomSheetDialogArgs(partnerId, ClientIssuedCode(clientIssuedCode)).toBundle() }
    }
}
