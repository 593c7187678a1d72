/*
 * Shows a like-confirmation dialog as a transparent Compose view that fills the screen width,
 * built from a parcelled argument stored in the fragment's arguments Bundle. Creating the dialog
 * through newInstance is what lets onCreateView find that argument. If the parent fragment is a
 * ApproachCallbacks, it is captured at attach and told the outcome: onDestroy2 for the primary
 * action, onStart2 for the secondary, and onStop2 when the dialog is cancelled.
 */
package jp.garrator.android.pairs.approach.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import kotlinx.parcelize.Parcelize
import unnamed.ApproachCallbacks
import unnamed.LikeDialogComponents
import unnamed.PairsTheme

class LikeCustomDialog : DialogScreenFragment() {

    companion object {
        /**
         * The argument class name is the Bundle key, so newInstance and onCreateView read the same
         * constant.
         */
        private val argumentKey = LikeDialogArgument::class.java.name

        fun newInstance(argument: LikeDialogArgument): LikeCustomDialog {
            return LikeCustomDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(argumentKey, argument)
                }
            }
        }
    }

    /**
     * Stays null when the parent fragment is not an ApproachCallbacks, and then the actions and
     * cancel only close the dialog.
     */
    private var listener: ApproachCallbacks? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (requireParentFragment() as? ApproachCallbacks)?.let{
            listener = it
        }
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
        // The buttons call dismiss rather than cancel, so this runs only for a back press or an
        // outside tap, never alongside a button callback.
        listener?.onStop2()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity()).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // The transparent window background removes the default dialog frame behind the
            // Compose content.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws when the dialog was not built through newInstance, because the cast rejects a
        // missing argument.
        val argument = requireArguments().getParcelable<LikeDialogArgument>(argumentKey) as LikeDialogArgument
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so content
            // is rebuilt along with a new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    LikeDialogComponents.showLikeDialog(
                        userImageUrl = argument.userImageUrl,
                        modifier = Modifier,
                        isFreeLike = argument.isFreeLike,
                        isCommunityCampaign = argument.isCommunityCampaign,
                        campaignModalImageUrl = argument.campaignModalImageUrl,
                        onPrimaryAction = {
                            listener?.onDestroy2()
                            dismiss()
                        },
                        onSecondaryAction = {
                            listener?.onStart2()
                            dismiss()
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart, once the dialog exists: width matches the screen and height follows
        // the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Parcelize generates the Parcelable code from the constructor, so all seven fields travel
     * through the arguments Bundle and survive recreation.
     */
    @Parcelize
    data class LikeDialogArgument(
        private val nickNameText: String,
        val userImageUrl: String,
        private val likeCount: Int,
        private val pointBalance: Int,
        val isFreeLike: Boolean,
        val isCommunityCampaign: Boolean,
        val campaignModalImageUrl: String?,
    ) : Parcelable
}
