/*
 * Shows a list dialog of master entries for a single-choice search condition and reports the
 * tapped entry, or a cleared choice, to the parent. create() stores the user, the condition type
 * and the entries in the arguments. onCreateDialog builds a RecyclerView in which every row calls
 * back into onSelectionClicked through SelectionItemListener. For some users certain entries count
 * as limited, and tapping one of those goes to SearchConditionCallback.onLabelClicked instead of
 * selecting it. Every tap ends by dismissing the dialog, and onDismiss disposes disposables.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.condition

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchConditionValue
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkLimitedLabelType
import unnamed.DialogSingleSelectBinding
import unnamed.GroupAdapter
import io.reactivex.disposables.CompositeDisposable
import unnamed.MasterSelectionItem2
import unnamed.SelectionItemListener
import unnamed.ThemeResources

class SingleSelectionDialog :
    DialogScreenFragment(),
    SelectionItemListener {

    private lateinit var binding: DialogSingleSelectBinding
    private val disposables = CompositeDisposable()
    private var listener: Listener? = null
    /**
     * This is kept apart from listener, since the parent may implement either interface, both or
     * neither, and each one is checked on its own in onAttach.
     */
    private var parentListener: SearchConditionCallback? = null

    // State

    private val conditionType: GroupTalkSearchConditionType.Select.Single
        get() = requireArguments().getSerializable(ARG_CONDITION_TYPE) as GroupTalkSearchConditionType.Select.Single

    private val me: Me
        get() = requireArguments().getSerializable(ARG_ME) as Me

    private val selection: Array<MasterSelectionType>
        get() = requireArguments().getSerializable(ARG_SELECTION) as Array<MasterSelectionType>

    /**
     * This is recomputed on every access from the condition type and me. Ids 2 and 4 count as
     * limited only when the label type is Part and needsLimited(me) returns true. Otherwise the
     * list is empty and no entry is limited.
     */
    private val limitedLabelIds: List<Long>
        get() {
            val limitedLabel = conditionType.limitedLabelType
            if (limitedLabel == GroupTalkLimitedLabelType.Part &&
                limitedLabel.needsLimited(me)) {
                return listOf(2L, 4L)
            }
            return listOf()
        }

    // Life-cycle

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment is preferred over the activity. If there is neither, attaching fails
        // with IllegalStateException.
        val parent: Any = parentFragment ?: activity ?: throw IllegalStateException()
        if (parent is Listener) {
            listener = parent
        }
        if (parent is SearchConditionCallback) {
            parentListener = parent
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogSingleSelectBinding.inflate(LayoutInflater.from(requireContext()))
        val builder = AlertDialog.Builder(requireContext(), ThemeResources.alertDialogTheme)
        builder.setTitle(requireContext().getString(conditionType.label))
        builder.setView(binding.root)
        builder.setCancelable(true)
        populateList()
        return builder.create()
    }

    /**
     * This runs on every dismissal, whether it comes from a tap, from cancel or from a touch
     * outside.
     */
    override fun onDismiss(dialog: DialogInterface) {
        disposables.dispose()
        super.onDismiss(dialog)
    }

    override fun onSelectionClicked(value: MasterSelectionType) {
        // The limited check comes before the type dispatch, so a limited entry never reaches
        // onSingleSelected, even when its type is Normal.
        if (value.master().id in limitedLabelIds) {
            parentListener?.onLabelClicked(me, conditionType.limitedLabelType)
        } else {
            when (value.type()) {
                MasterValueType.Normal ->
                    listener?.onSingleSelected(conditionType, SearchConditionValue.Single(value))
                // Unset is reported as Single(null), which clears the condition.
                MasterValueType.Unset ->
                    listener?.onSingleSelected(conditionType, SearchConditionValue.Single(null))
            }
        }
        // dismiss() runs on every branch, including when neither listener is set.
        dismiss()
    }

    // Privates

    private fun populateList() {
        // An existing GroupAdapter is reused. With the binding freshly inflated in onCreateDialog,
        // the recycler has no adapter yet, so the else branch sets up a vertical layout manager
        // and a new adapter.
        val adapter = if (binding.recyclerView.adapter != null && binding.recyclerView.adapter is GroupAdapter<*>) {
            binding.recyclerView.adapter as GroupAdapter<RecyclerView.ViewHolder>
        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            GroupAdapter<RecyclerView.ViewHolder>().also {
                binding.recyclerView.adapter = it
                (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }
        }

        adapter.update(selection.map {
            val item = when (it.type()) {
                // The third argument is false exactly for Normal entries whose id is in
                // limitedLabelIds. For example, with limiting active, ids 2 and 4 get false and id
                // 3 gets true.
                MasterValueType.Normal ->
                    MasterSelectionItem2(
                        it,
                        this,
                        it.master().id !in limitedLabelIds
                    )
                // Unset entries always get true, since limiting never applies to them.
                MasterValueType.Unset ->
                    MasterSelectionItem2(
                        it,
                        this,
                        true
                    )
            }
            item
        })
    }

    interface Listener {
        fun onSingleSelected(conditionType: GroupTalkSearchConditionType.Select.Single, value: SearchConditionValue.Single)
    }

    companion object {

        private const val ARG_ME: String = "ARG_ME"

        private const val ARG_CONDITION_TYPE: String = "ARG_CONDITION_TYPE"

        private const val ARG_SELECTION: String = "ARG_SELECTION"

        /**
         * conditionType must be a Select.Single, because the getter casts it back to that type and
         * throws ClassCastException otherwise. me is stored so that limitedLabelIds and
         * onLabelClicked can use it later.
         */
        fun create(
            me: Me,
            conditionType: GroupTalkSearchConditionType.Select,
            values: List<MasterSelectionType>
        ): SingleSelectionDialog {
            return SingleSelectionDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ME, me)
                    putSerializable(ARG_CONDITION_TYPE, conditionType)
                    putSerializable(ARG_SELECTION, values.toTypedArray())
                }
            }
        }
    }
}
