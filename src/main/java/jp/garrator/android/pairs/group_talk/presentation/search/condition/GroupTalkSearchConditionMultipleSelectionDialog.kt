/*
 * A dialog fragment for picking several values of one group-talk search condition, backed by a
 * MasterSelectionViewModel. The list of all options and the starting picks travel in the fragment
 * arguments, and the RecyclerView is filled from the starting picks right away. After that, every
 * emission of the view model's selectedRelay rebuilds the rows. Row checkbox changes come back
 * through applySelection into the view model. Confirming reads the view model's first state, hands
 * it to the listener and dismisses.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.condition

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchConditionValue
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.AndroidSchedulers
import unnamed.CompositeDisposable
import unnamed.GroupAdapter
import unnamed.MasterSelectionCallback
import unnamed.MasterSelectionItem
import unnamed.MasterSelectionViewModel
import unnamed.RecyclerLayoutBinding2
import unnamed.Schedulers
import unnamed.SelectionResult
import unnamed.StringIds
import unnamed.ThemeResources
import unnamed.ViewModelFactory
import unnamed.addTo

class GroupTalkSearchConditionMultipleSelectionDialog : DialogScreenFragment(),
    MasterSelectionCallback {

    /**
     * Implemented by the parent fragment or activity to receive the confirmed values along with
     * the condition type they belong to.
     */
    interface SelectionListener {
        fun onConditionSelected(
            conditionType: GroupTalkSearchConditionType.Select.Multiple,
            value: SearchConditionValue.Multiple
        )
    }

    companion object {
        private const val ARG_CONDITION_TYPE = "ARG_CONDITION_TYPE"
        private const val ARG_SELECTION = "ARG_SELECTION"
        private const val ARG_VALUES = "ARG_VALUES"

        fun newInstance(
            conditionType: GroupTalkSearchConditionType.Select.Multiple,
            values: List<MasterSelectionType>,
            selected: List<MasterSelectionType>
        ): GroupTalkSearchConditionMultipleSelectionDialog {

            val fragment = GroupTalkSearchConditionMultipleSelectionDialog()

            val bundle = Bundle()
            // The full option list goes under ARG_SELECTION and the starting picks under
            // ARG_VALUES, so the selection property yields every option and the values property
            // yields the initial picks.
            bundle.putSerializable(ARG_CONDITION_TYPE, conditionType)
            bundle.putSerializable(ARG_SELECTION, values.toTypedArray())
            bundle.putSerializable(ARG_VALUES, selected.toTypedArray())

            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    internal lateinit var factory: ViewModelFactory<MasterSelectionViewModel>

    private var listener: SelectionListener? = null

    private lateinit var binding: RecyclerLayoutBinding2
    private val disposables = CompositeDisposable()
    /**
     * The delegate is lazy, so the injected factory must be set before viewModel is first read in
     * onCreateDialog.
     */
    private val viewModelDelegate by viewModels<MasterSelectionViewModel>(factoryProducer = ::provideViewModelFactory)

    /**
     * Each getter reads the arguments again on every access and casts without a check;
     * requireArguments throws if newInstance was bypassed.
     */
    private val conditionType: GroupTalkSearchConditionType.Select.Multiple
        get() = requireArguments().getSerializable(ARG_CONDITION_TYPE) as GroupTalkSearchConditionType.Select.Multiple

    private val selection: Array<MasterSelectionType>
        get() = requireArguments().getSerializable(ARG_SELECTION) as Array<MasterSelectionType>

    private val values: Array<MasterSelectionType>
        get() = requireArguments().getSerializable(ARG_VALUES) as Array<MasterSelectionType>

    private val viewModel: MasterSelectionViewModel
        get() = viewModelDelegate

    // 確定した選択内容をリスナーに通知する
    private fun onConfirmClicked(dialog: DialogInterface, which: Int) {
        // Only the first state emitted is taken, so toggles that happen after the click are not
        // included; the listener is notified and the dialog dismissed only on success.
        viewModel.firstState
            .subscribeBy(onSuccess = ::notifySelected)
            .addTo(disposables)
    }

    private fun notifySelected(result: SelectionResult) {
        listener?.onConditionSelected(conditionType, SearchConditionValue.Multiple(result.selectedValues))
        dismiss()
    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        dismiss()
    }

    private fun populateItems(list: List<MasterSelectionType>) {
        // The adapter and layout manager are created only on the first call. Later calls reuse the
        // existing GroupAdapter, so repeated emissions replace rows without re-wiring the view.
        val adapter = binding.recyclerView.adapter.let {
            if (it is GroupAdapter<*>) {
                @Suppress("UNCHECKED_CAST")
                it as GroupAdapter<RecyclerView.ViewHolder>
            } else {
                val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                binding.recyclerView.layoutManager = layoutManager
                GroupAdapter<RecyclerView.ViewHolder>().also { adapter ->
                    binding.recyclerView.adapter = adapter
                    val animator = binding.recyclerView.itemAnimator
                    // Change animations are turned off so that rebuilding rows after each toggle
                    // does not cross-fade them.
                    if (animator is SimpleItemAnimator) {
                        animator.supportsChangeAnimations = false
                    }
                }
            }
        }

        // 選択肢のデータ
        adapter.update(selection.map {
            // For example, if list is empty, only the Unset row is checked; if list holds one
            // Normal option, that row is checked and Unset is not.
            when (it.type()) {
                MasterValueType.Normal -> {
                    MasterSelectionItem(
                        value = it,
                        checked = list.contains(it),
                        listener = this
                    )
                }
                MasterValueType.Unset -> {
                    MasterSelectionItem(
                        value = it,
                        checked = list.isEmpty(),
                        listener = this
                    )
                }
            }
        })
    }

    private fun observeOptions() {
        // Results are observed on the main thread because populateItems touches views.
        val observable = viewModel.selectedRelay
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribeBy(onNext = ::onOptionsLoaded)
            .addTo(disposables)
    }

    private fun onOptionsLoaded(list: List<MasterSelectionType>) {
        populateItems(list)
    }

    private fun provideViewModelFactory(): ViewModelProvider.Factory {
        return factory
    }

    /**
     * Called by each MasterSelectionItem when its check state changes; the view model owns the
     * selection, and the rows redraw only once selectedRelay emits.
     */
    override fun applySelection(value: MasterSelectionType, checked: Boolean) {
        viewModel.toggleSelection(value, checked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is preferred over the activity, and attaching with neither throws. A
        // parent that does not implement SelectionListener leaves listener null, so confirming
        // then only dismisses.
        val parent = parentFragment ?: activity ?: throw IllegalStateException()
        if (parent is SelectionListener) listener = parent
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must exist before populateItems runs below, because populateItems reads
        // binding.recyclerView.
        binding = RecyclerLayoutBinding2.inflate(LayoutInflater.from(requireContext()))

        val builder = AlertDialog.Builder(requireContext(), ThemeResources.j)
            .setTitle(requireContext().getString(conditionType.label))
            .setView(binding.root)
            .setCancelable(true)

        // The rows are filled from the starting picks straight away, so the list is not blank
        // before the view model emits.
        populateItems(values.toList())

        builder.setPositiveButton(getString(StringIds.hs), ::onConfirmClicked)
        builder.setNegativeButton(android.R.string.cancel, ::onCancelClicked)

        // The subscription is made before start, so any update that start produces reaches the
        // list.
        observeOptions()
        viewModel.start(values.toList())

        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Disposing here ends both the option stream and any pending confirm lookup; a
        // CompositeDisposable that has been disposed also disposes anything added to it later.
        disposables.dispose()
        super.onDismiss(dialog)
    }
}
