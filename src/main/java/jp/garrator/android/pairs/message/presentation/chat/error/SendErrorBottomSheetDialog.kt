/*
 * Presents a bottom sheet for a message that failed to send, identified by the partner's id and
 * the message's client-issued code from the navigation arguments. The Compose panel's two
 * callbacks lead to two outcomes. One deletes the failed message through the chat repository. The
 * other posts the client-issued code as a fragment result under a fixed request key. Both outcomes
 * close the sheet afterwards. A back press also closes it, with neither outcome.
 */
package jp.garrator.android.pairs.message.presentation.chat.error

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import unnamed.ChatRoom
import unnamed.MessagePrivateImageErrorPanel
import unnamed.PairsTheme
import unnamed.SendErrorBottomSheetDialogArgs
import unnamed.pairOf

class SendErrorBottomSheetDialog : BottomSheetScreenFragment() {

    /**
     * Must be assigned before the delete path runs, because reading a lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var chatRepository: ChatRepository

    private val args: SendErrorBottomSheetDialogArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Starts from the base dialog and adjusts it only when it matches the checked types, so
        // any other dialog is returned unchanged.
        return super.onCreateDialog(savedInstanceState).apply {
            if (this is BottomSheetDialog) {
                behavior.state = 3
            }
            if (this is ComponentDialog) {
                // Back press closes the sheet.
                onBackPressedDispatcher.addCallback(this@SendErrorBottomSheetDialog) {
                    onBackPressedHandler(
                        backCallback = this
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    // The panel's sendErrorResult callback posts the code back to the caller,
                    // while its dismiss callback deletes the failed message before closing.
                    MessagePrivateImageErrorPanel(
                        sendErrorResult = this@SendErrorBottomSheetDialog::onResultDelivered,
                        dismiss = ::onSendRequested,
                    )
                }
            }
        }
    }


    private fun onSendRequested() {
        sendErrorRequest()
    }

    private fun onResultDelivered() {
        sendErrorResult()
    }

    private fun onBackPressedHandler(backCallback: OnBackPressedCallback) {
        dismiss()
    }

    private fun sendErrorRequest() {
        // The room id is built from the partner's user id value, so the room is addressed through
        // the partner, and the client-issued code selects the unsent message within it.
        chatRepository.deleteMessage(
            ChatRoom.ChatRoomId(args.partnerId.value),
            args.clientIssuedCode.value
        )
        dismiss()
    }

    // Hands the failed message's code back to the caller.
    private fun sendErrorResult() {
        setFragmentResult(
            SEND_ERROR_REQUEST_KEY,
            bundleOf(pairOf(CLIENT_ISSUED_CODE_KEY, args.clientIssuedCode))
        )
        dismiss()
    }

    companion object {
        /**
         * Listeners must register under this fixed string to receive the code, unlike the
         * call-room dialog, which keys its result by class name.
         */
        private const val SEND_ERROR_REQUEST_KEY = "sendErrorRequestKey"
        /**
         * Bundle key under which the ClientIssuedCode travels in the result.
         */
        private const val CLIENT_ISSUED_CODE_KEY = "clientIssuedCodeKey"

        /**
         * Packs both values into arguments so navArgs can rebuild args, including after the
         * fragment is recreated.
         */
        fun newInstance(
            partnerId: CoreUserType.ID,
            clientIssuedCode: ClientIssuedCode,
        ): SendErrorBottomSheetDialog {
            return SendErrorBottomSheetDialog().apply {
                arguments = SendErrorBottomSheetDialogArgs(
                    partnerId = partnerId,
                    clientIssuedCode = clientIssuedCode,
                ).toBundle()
            }
        }
    }
}
