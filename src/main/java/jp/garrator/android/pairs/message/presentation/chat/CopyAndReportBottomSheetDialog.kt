/*
 * Shows a bottom sheet that lets the user copy a chat message or report it. Its Compose content
 * gets whether the message is mine, plus two callbacks. Each callback finds the message in
 * ChatRepository by the partner id and sentAt from the arguments. Copy puts a text body on the
 * clipboard and shows a toast. Report opens the violation sheet for a text body. Both dismiss this
 * sheet afterwards, except when no message matches.
 */
package jp.garrator.android.pairs.message.presentation.chat

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.getSystemService
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.BotherStatus
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.message.presentation.chat.violation.MessageViolationBottomSheetDialog
import unnamed.ChatRoom
import unnamed.CopyAndReportBottomSheetDialogArgs
import unnamed.CopyAndReportScreen
import unnamed.Message
import unnamed.PairsTheme
import unnamed.ProfileAction
import unnamed.StringResources2
import unnamed.ToastPresenter

/**
 * メッセージのコピーと違反報告
 */
class CopyAndReportBottomSheetDialog : BottomSheetScreenFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            if (this is BottomSheetDialog) {
                // Opens fully expanded rather than at the peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            if (this is ComponentDialog) {
                // Back press dismisses the fragment. The fragment is passed as lifecycle owner, so
                // the callback is removed when that lifecycle is destroyed.
                onBackPressedDispatcher.addCallback(this@CopyAndReportBottomSheetDialog) {
                    this@CopyAndReportBottomSheetDialog.dismiss()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment view's lifecycle, not to window
        // detachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsTheme {
                CopyAndReportScreen(
                    args.isMeMessage,
                    onCopy = ::copyMessage,
                    onReport = ::showReportDialog,
                )
            }
        }
    }

    /**
     * Read by both click handlers, so it must be injected before the user can click.
     */
    @Inject
    lateinit var chatRepository: ChatRepository

    private fun copyMessage() {
        val chat = chatRepository.getChat(ChatRoom.ChatRoomId(args.partnerId.value))
        // Matches on microsecond send time. If nothing matches, it returns without dismissing, so
        // the sheet stays open.
        val messages = chat.messages.firstOrNull { it.sentAtMicros == args.sentAt } ?: return
        val body = messages.body
        // Non-text bodies skip the copy and the toast but still dismiss.
        if (body is Message.Body.Text) {
            val clipboardManager = requireContext().getSystemService<ClipboardManager>()
            // If the clipboard service is unavailable, nothing is copied, yet the toast still
            // appears.
            clipboardManager?.setPrimaryClip(ClipData.newPlainText("", body.value))
            ToastPresenter.show(
                requireContext(),
                ProfileAction.OnlyTextByResIdAction(StringResources2.copied_message)
            )
        }
        dismiss()
    }

    private fun showReportDialog() {
        val chat = chatRepository.getChat(ChatRoom.ChatRoomId(args.partnerId.value))
        val message = chat.messages.firstOrNull { it.sentAtMicros == args.sentAt } ?: return
        val body = message.body
        if (body is Message.Body.Text) {
            // The flag is true only when the message's bother status is Reported. The new sheet is
            // shown before this one dismisses.
            MessageViolationBottomSheetDialog
                .newInstance(args.partnerId, args.sentAt, body.bother.status == BotherStatus.Reported)
                .show(requireFragmentManager(), MessageViolationBottomSheetDialog::class.java.name)
        }
        dismiss()
    }

    /**
     * Parsed lazily from the fragment arguments on first access, which are set by newInstance or
     * by navigation.
     */
    private val args by navArgs<CopyAndReportBottomSheetDialogArgs>()

    companion object {

        fun newInstance(
            partnerId: CoreUserType.ID,
            isMeMessage: Boolean,
            sentAt: Long
        ): CopyAndReportBottomSheetDialog {
            return CopyAndReportBottomSheetDialog().apply {
                // The constructor order is partnerId, sentAt, isMeMessage, which differs from the
                // parameter order of newInstance.
                arguments = CopyAndReportBottomSheetDialogArgs(
                    partnerId,
                    sentAt,
                    isMeMessage
                ).toBundle()
            }
        }
    }
}
