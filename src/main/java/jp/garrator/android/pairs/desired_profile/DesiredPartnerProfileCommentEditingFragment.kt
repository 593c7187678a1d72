/*
 * Shows and edits the free-text comment for one desired-partner profile group. An activity-scoped
 * view model is shared with the other fragments of the same activity. Each keystroke goes to the
 * view model through updateComment. Every CommentSetting state that comes back is drawn by
 * bindViewState into the title, the formatted conditions, the character-count status, a horizontal
 * list of sample texts and the edit field. onViewCreated must build the edit field and the list
 * before it subscribes, and the subscription lasts until onDestroyView.
 */
package jp.garrator.android.pairs.desired_profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.xwray.groupie.GroupAdapter
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileViewState
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.PageBase
import unnamed.CommentEditingBinding
import unnamed.DensityUtils
import unnamed.DesiredProfileFormatter
import io.reactivex.disposables.CompositeDisposable
import unnamed.SpacingItemDecoration
import unnamed.StringIds
import unnamed.TextItem
import unnamed.ViewModelFactory
import unnamed.addTo
import unnamed.ga1

class DesiredPartnerProfileCommentEditingFragment : DesiredPartnerProfileBaseFragment() {

    @Inject
    internal lateinit var factory: ViewModelFactory<DesiredPartnerProfileViewModel>

    /**
     * Because the scope is the activity, the comment typed here and the page changes requested
     * here go to the same view model instance the sibling fragments use.
     */
    private val viewModel: DesiredPartnerProfileViewModel by activityViewModels { factory }
    private lateinit var binding: CommentEditingBinding

    private var disposables = CompositeDisposable()

    private fun observeViewState() {
        viewModel.observeSamples()
            .subscribeBy(onNext = this@DesiredPartnerProfileCommentEditingFragment::bindViewState)
            .addTo(disposables)
    }

    /**
     * Redraws the whole screen from each emitted state, so a repeated state only overwrites views
     * with the same values.
     */
    private fun bindViewState(viewState: DesiredProfileViewState.CommentSetting) {
        binding.apply {
            titleText.text = getString(
                StringIds.desiredProfileCommentTitle,
                viewState.editingProfile.groupName
            )
            DesiredProfileFormatter.formatDesiredProfile(viewState.editingProfile.data).let {
                // When the formatter returns an empty string, the empty placeholder replaces the
                // sample text. Otherwise the formatted text is shown.
                if ((it.length > 0).not()) {
                    sampleText.visibility = View.GONE
                    emptyText.visibility = View.VISIBLE
                } else {
                    sampleText.visibility = View.VISIBLE
                    emptyText.visibility = View.GONE
                    sampleText.text = it
                }
            }
            // A new profile has no edit button. Otherwise the button opens the detail page, and
            // the listener captures this state's groupId and is replaced on every bind.
            if (viewState.startType.isNew) {
                editButton.visibility = View.GONE
            } else {
                editButton.visibility = View.VISIBLE
                editButton.setOnClickListener {
                    viewModel.onDispatchPage(PageBase.DetailPage(viewState.editingProfile.groupId))
                }
            }
            viewState.editingProfile.commentStatus.let { commentStatus ->
                statusText.text = requireContext()
                    .getString(StringIds.desiredProfileCommentCount, commentStatus.count)
                statusIcon.visibility = commentStatus.maxLength
                statusText.setTextColor(
                    ContextCompat.getColor(requireContext(), commentStatus.color)
                )
            }
            // Samples belonging to the group currently being edited: each sample's text is a row,
            // and the first one is also the edit field's hint. Assumes currentPage is the comment
            // page (GroupPage); any other page type makes this cast throw ClassCastException. If
            // no sample belongs to the group, the list and hint keep their previous contents.
            viewState.commentSamples.filter {
                it.groupId.value == (viewState.currentPage as PageBase.GroupPage).groupId.value
            }.takeIf { it.isNotEmpty() }?.let { commentSamples ->
                (recyclerView.adapter as GroupAdapter<*>).update(
                    commentSamples.map { sample ->
                        TextItem.SampleTextItem(sample.text)
                    }
                )
                edittext.hint = commentSamples.first().text
            }
            // Only pushes the stored comment while the user is not typing and the text differs.
            // This keeps the cursor from jumping mid-edit. It also stops a loop, because setText
            // fires onTextChanged, which calls updateComment and emits another state.
            if (edittext.hasFocus().not() &&
                edittext.text.toString() != viewState.editingProfile.comment
            ) {
                edittext.setText(viewState.editingProfile.comment)
            }
        }
    }

    private fun setupEditText() {
        binding.edittext.apply {
            setHorizontallyScrolling(false)
            maxLines = Int.MAX_VALUE
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Reports every change, including text set by bindViewState, and sends an
                    // empty string when the framework passes null.
                    viewModel.onCommentChanged(s?.toString() ?: "")
                }
            })
            // Leaving the field hides the keyboard.
            setOnFocusChangeListener { v, hasFocus ->
                hideKeyboardOnFocusLost(v, hasFocus)
            }
        }
    }

    private fun hideKeyboardOnFocusLost(view: View, hasFocus: Boolean) {
        if (hasFocus.not()) {
            // Uses the root view's window token rather than the unfocused view. HIDE_NOT_ALWAYS
            // leaves a keyboard that was shown with SHOW_FORCED open.
            ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)?.hideSoftInputFromWindow(
                binding.root.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            adapter = GroupAdapter<ga1>()
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            LinearSnapHelper().attachToRecyclerView(this)
            addItemDecoration(
                SpacingItemDecoration(
                    headSpace = 0,
                    spacing = DensityUtils.dpToPx(4f, requireContext()),
                    tailSpace = 0
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CommentEditingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Ends the state subscription before the binding's views go away, so bindViewState cannot
        // run against a destroyed view.
        disposables.dispose()
        disposables = CompositeDisposable()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. bindViewState casts recyclerView.adapter to GroupAdapter, so the
        // adapter must exist before the first emission. The text watcher is also already attached
        // when the first state sets the text.
        setupEditText()
        setupRecyclerView()
        observeViewState()
    }
}
