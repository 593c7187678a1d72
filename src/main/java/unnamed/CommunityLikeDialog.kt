/*
 * Shows a full-screen dialog that asks the user to confirm a like on a community and reports the
 * choice to the approach screen's ApproachCallbacks (confirm: the like with a message, cancel: the
 * plain like, closing: the approach ends). newInstance keeps the listener on the instance and
 * puts the community intent, two free-like flags and the point count into the arguments, which the
 * private getters read back on each use. onCreate inflates binding, onCreateDialog uses it as the
 * dialog content and onActivityCreated fills it, so that order must hold. Every exit makes one
 * listener call, and all but a system cancel then call dismiss().
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder

class CommunityLikeDialog : DialogScreenFragment() {

    private lateinit var binding: CommunityLikeDialogBinding
    /**
     * Kept only here, not in the arguments; a re-created dialog takes its parent fragment in
     * onAttach.
     */
    private var listener: ApproachCallbacks? = null
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) listener = parentFragment as? ApproachCallbacks ?: activity as? ApproachCallbacks
    }

    private fun bindContent() {
        loadImage()
        binding.name.text = communityIntent.name()
        if (communityIntent.community.isJoin) {
            binding.name.setTextColor(ColorResolver.getColor(binding.root.context, ColorResources.joinedCommunityName))
        }
        if (communityIntent.community.isPickup) {
            binding.pickupView.visibility = View.VISIBLE
            // Set before setContent, so the composition is disposed when the view tree's lifecycle
            // is destroyed rather than when the view detaches from the window.
            binding.pickupView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            binding.pickupView.setContent(IconContent.IconSizeDp.pickupContent())
        }
        // isFreeLikeMessage picks this text while isFreeLike picks the button layout, each on its
        // own; with isFreeLikeMessage false and necessaryPoint 30, the format string gets 30 as
        // its argument.
        binding.message.text = if (isFreeLikeMessage) {
            resources.getString(StringResources2.freeLikeMessage)
        } else {
            resources.getString(StringResources2.likeMessageNecessaryPoint, necessaryPoint)
        }
        binding.category.text = communityIntent.community.category.groupName
        // ボタンの選択
        layoutInflater.inflate(
            if (isFreeLike) {
                // attachToRoot is true, so the chosen layout is added as a child of confirmButton.
                ApproachIcon.ApproachBehaviorIcon.FreeLikeBehaviorIcon().layoutResId
            } else {
                ApproachIcon.ApproachBehaviorIcon.LikeBehaviorIcon().layoutResId
            },
            binding.confirmButton,
            true
        )
        binding.confirmButton.setOnClickListener { onConfirmClick() }
        binding.cancelButton.setOnClickListener { onCancelClick() }
        // The no-op listener makes emptyButton clickable, so touches on it stop there instead of
        // reaching a clickable view beneath it.
        binding.emptyButton.setOnClickListener { onEmptyClick() }
        binding.root.setOnClickListener { onRootClick() }
        binding.closeButton.setOnClickListener { onCloseClick() }
    }

    private fun loadImage() {
        val target = binding.icon
        val param = PicassoHelper.Param.SMALL_SQUARE
        PicassoHelper.load(communityIntent.iconUri(), target, param, ImagePlaceholder.NoPlaceholder)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needs binding from onCreate and the arguments from newInstance; requireArguments throws
        // if the fragment has none.
        bindContent()
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        // A cancel, such as a back press, reports onStop like the close button; a canceled dialog
        // is dismissed by the dialog itself, so dismiss() is not called here.
        listener?.onStop2()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityLikeDialogBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), ThemeResources.fullScreenDialog)
        with(dialog) {
            setContentView(binding.root)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content lay out behind the status bar,
            // with insets that stay stable while system bars show or hide.
            findViewById<View>(android.R.id.content)?.systemUiVisibility =
                ((View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE))
        }
        return dialog
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    private fun onCancelClick() {
        listener?.onStart2()
        dismiss()
    }

    private fun onConfirmClick() {
        listener?.onDestroy2()
        dismiss()
    }

    private fun onEmptyClick() {
        // タップを受け取るだけで何もしない
    }

    private fun onRootClick() {
        listener?.onStop2()
        dismiss()
    }

    private fun onCloseClick() {
        listener?.onStop2()
        dismiss()
    }

    private val communityIntent: LikeIntent.Community
        get() = requireArguments().getSerializable(ARGS_INTENT) as LikeIntent.Community

    private val necessaryPoint
        get() = requireArguments().getSerializable(ARGS_NECESSARY_POINT_AT_LIKE_MESSAGE) as Int

    private val isFreeLike
        get() = requireArguments().getSerializable(ARGS_IS_FREE_LIKE) as Boolean

    private val isFreeLikeMessage
        get() = requireArguments().getSerializable(ARGS_IS_FREE_LIKE_MESSAGE) as Boolean

    companion object Factory {
        private const val ARGS_INTENT = "INTENT"
        private const val ARGS_NECESSARY_POINT_AT_LIKE_MESSAGE = "NECESSARY_POINT_AT_LIKE_MESSAGE"
        private const val ARGS_IS_FREE_LIKE = "IS_FREE_LIKE"
        private const val ARGS_IS_FREE_LIKE_MESSAGE = "IS_FREE_LIKE_MESSAGE"

        fun newInstance(
            listener: ApproachCallbacks,
            intent: LikeIntent.Community,
            isFreeLike: Boolean,
            isFreeLikeMessage: Boolean,
            necessaryPointAtLikeMessage: Int
        ): CommunityLikeDialog {
            val dialog = CommunityLikeDialog()
            dialog.listener = listener
            with(Bundle()) {
                putSerializable(ARGS_INTENT, intent)
                putSerializable(ARGS_IS_FREE_LIKE, isFreeLike)
                putSerializable(ARGS_IS_FREE_LIKE_MESSAGE, isFreeLikeMessage)
                putSerializable(ARGS_NECESSARY_POINT_AT_LIKE_MESSAGE, necessaryPointAtLikeMessage)
                dialog.arguments = this
            }
            return dialog
        }
    }
}
