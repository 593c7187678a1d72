/*
 * Shows a themed alert dialog for a failed call-room action, and both its message and its detail
 * text depend on the call type in the navigation arguments. The fragment builds its whole UI
 * inside a ComposeView. The confirm button sends the call type to any fragment-result listener
 * keyed by this class's name and then closes the dialog. The dismiss button only closes it, so
 * listeners get a result on confirm alone. Create the dialog through newInstance so that navArgs
 * finds its arguments bundle.
 */
package jp.garrator.android.pairs.message.presentation.chat.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth as h
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.AlertDialogLayout
import unnamed.AppTypography
import unnamed.CallRoomErrorDialogArgs
import unnamed.PairsTheme
import unnamed.StringResources
import unnamed.ThemeResources
import unnamed.callErrorDetail
import unnamed.callErrorMessage
import unnamed.pairOf

class CallRoomErrorDialog : DialogScreenFragment() {

    /**
     * Read lazily from the arguments bundle, so it is only valid once arguments exist, as
     * newInstance guarantees.
     */
    private val args: CallRoomErrorDialogArgs by navArgs()

    override fun getTheme(): Int = ThemeResources.dialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, which ends with the
            // fragment's view rather than with the fragment, since the fragment may outlive its
            // view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    val message: String = callErrorMessage(args.callType)
                    val title: String = stringResource(StringResources.callRoomErrorTitle)
                    val messageTextStyle = AppTypography.typography.body
                    val dismissText: String = stringResource(StringResources.callRoomErrorDismiss)
                    val dismissTextStyle = AppTypography.typography.button

                    AlertDialogLayout(
                        title,
                        Modifier.clip(RoundedCornerShape(CORNER_RADIUS_DP.dp)).h(),
                        message,
                        messageTextStyle,
                        ::onConfirm,
                        dismissText,
                        dismissTextStyle,
                        ::onDismiss,
                    ) {
                        Text(text = callErrorDetail(args.callType))
                    }
                }
            }
        }
    }

    // Reports the call type back to the caller, keyed by this dialog's class name.
    private fun onConfirm() {
        setFragmentResult(
            javaClass.name,
            bundleOf(pairOf("CallTypeKey", args.callType))
        )
        dismiss()
    }

    private fun onDismiss() {
        // Closes without delivering a result, so a listener can tell confirm from dismiss by
        // whether a result arrives at all.
        dismiss()
    }

    companion object {

        private const val CORNER_RADIUS_DP = 8

        /**
         * Packs the call type into arguments, which the fragment manager keeps across recreation,
         * so navArgs can rebuild args afterwards too.
         */
        fun newInstance(callType: CallFeatureType): CallRoomErrorDialog {
            return CallRoomErrorDialog().apply {
                arguments = CallRoomErrorDialogArgs(callType).toBundle()
            }
        }
    }
}
