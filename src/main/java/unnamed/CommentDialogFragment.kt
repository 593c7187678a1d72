/*
 * Shows a full-screen dialog for a community: its icon, name, category and an optional pickup
 * background, plus a message field limited to 200 characters. newInstance keeps the listener in a
 * field and the intent in the arguments. onCreate inflates the binding, onCreateDialog then sets
 * it as the dialog content, and onActivityCreated fills the views. Sending a valid message, or
 * cancelling, reports to the listener and dismisses the dialog.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText

import androidx.compose.ui.platform.ViewCompositionStrategy

import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder

class CommentDialogFragment : DialogScreenFragment() {

  private lateinit var binding: CommentDialogBinding
  /**
   * Set by newInstance and not saved in the arguments; a re-created dialog takes its parent
   * fragment in onAttach.
   */
  private var listener: AppealHost? = null
  private val disposables = DisposableBag()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (listener == null) listener = parentFragment as? AppealHost ?: activity as? AppealHost
  }

  companion object {

    // Used both by the send check and by the remaining-characters hint.
    private const val MAX_LENGTH = 200

    fun newInstance(
        listener: AppealHost,
        intent: LikeIntent.Community
    ): CommentDialogFragment {
      return CommentDialogFragment().apply {
        this.listener = listener
        arguments = Bundle().apply {
          putSerializable("INTENT", intent)
        }
      }
    }
  }

  /**
   * Read from the arguments and cast on each access; requireArguments throws if the fragment was
   * built without arguments.
   */
  private val communityIntent: LikeIntent.Community
    get() = requireArguments().getSerializable("INTENT") as LikeIntent.Community

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Inflated here because onCreateDialog, which runs after onCreate, needs binding.root.
    binding = CommentDialogBinding.inflate(LayoutInflater.from(requireContext()))
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setupViews()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    Dialog(requireContext(), ThemeResources.dialogTheme).run {
      setContentView(binding.root)
      window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

      findViewById<View>(android.R.id.content)?.apply {
        // Lets the content lay out behind the system bars.
        systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      }

      return this
    }
  }

  override fun onDestroyView() {
    disposables.compositeDisposable().dispose()
    super.onDestroyView()
  }

  private fun setupViews() = with(binding) {
    // Sets the host activity's window to pan, while the dialog's own window was set to resize in
    // onCreateDialog.
    requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    val url = communityIntent.iconUri()
    PicassoHelper.loadWithDefaults(
        url, icon,
        PicassoHelper.Param.SMALL_SQUARE,
        ImagePlaceholder.NoPlaceholder
    )

    communityName.text = communityIntent.name()

    val community = communityIntent.community
    // Joined communities get a different name color; others keep the layout's default color.
    if (community.isJoin) {
      communityName.setTextColor(
          ColorResolver.getColor(root.context, ColorRes.joinedCommunityName))
    }

    if (community.isPickup) {
      pickupBackground.run {
        visibility = View.VISIBLE
        // Disposes the composition when the view tree's lifecycle is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(IconContent.IconSizeDp.pickupContent())
      }
    }

    communityCategory.text = communityIntent.community.category.groupName

    val editText: EditText? = messageInputLayout.editText
    messageInputLayout.hint = resources.getString(StringIds.messageHint)
    editText?.requestFocus()

    editText?.addTextChangedListener(
        object : TextWatcher {
          override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) = Unit

          // Recomputes the hint on every change; afterTextChanged then clears any error.
          override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            updateCharCountHint(charSequence.toString())
          }

          override fun afterTextChanged(editable: Editable) {
            messageInputLayout.error = null
          }
        }
    )
    sendButton.setOnClickListener {
      // The text is trimmed before checking, so input made only of whitespace counts as empty. The
      // hint counts untrimmed text, so " abc " shows 195 left but sends "abc".
      val text: String = StringUtils.trim(editText?.text.toString())
      // Example: 205 characters after trimming gives -5 and takes the error branch; exactly 200
      // gives 0 and is sent.
      val lengthLimit = MAX_LENGTH - text.length

      when {
        text == "" -> messageInputLayout.error = getString(StringIds.messageEmptyError)
        lengthLimit < 0 -> messageInputLayout.error = getString(
            StringIds.messageHint
        )
        else -> {
          listener?.onMessageSent(text)
          dismiss()
        }
      }
    }
    // Giving blankSpace a click handler makes it consume its own taps, so a tap there does not
    // reach root's handler, which would cancel.
    blankSpace.setOnClickListener { }
    root.setOnClickListener {
      listener?.onCancelled()
      dismiss()
    }
    dismissButton.setOnClickListener {
      listener?.onCancelled()
      dismiss()
    }
  }

  private fun updateCharCountHint(charSequence: String) {
    // Can go negative: 230 characters shows -30.
    val lengthLimit = CommentDialogFragment.MAX_LENGTH - charSequence.length
    binding.messageInputLayout.hint = resources.getString(StringIds.messageRemainingHint, lengthLimit.toString())
  }

  /**
   * Runs when the dialog is cancelled, for example by the back button; it only notifies the
   * listener and does not call dismiss itself.
   */
  override fun onCancel(dialog: DialogInterface) {
    listener?.onCancelled()
  }
}
