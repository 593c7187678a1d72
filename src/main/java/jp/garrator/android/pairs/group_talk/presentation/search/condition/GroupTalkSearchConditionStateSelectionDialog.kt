/*
 * Shows a full-screen, Compose-drawn dialog where the user picks states for a group talk search
 * condition. The creator packs the condition type, countries, selectable items and initial
 * selection into the arguments. The dialog starts MasterSelectionViewModel with the initial
 * selection, renders its selectedRelay and forwards item clicks to it. Pressing decide subscribes
 * to the view model's firstState and builds a SearchConditionValue.State for the Listener found at
 * attach time. It then dismisses, and dismissal disposes the subscriptions.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.condition

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionStateMasterType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchConditionValue
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.rx2.asFlow
import unnamed.CompositeDisposable
import unnamed.PairsThemeV3
import unnamed.SelectionResult
import unnamed.MasterSelectionViewModel
import unnamed.ViewModelFactory
import unnamed.addTo

class GroupTalkSearchConditionStateSelectionDialog : DialogScreenFragment() {

    /**
     * Must be assigned before viewModel is first read, because the viewModels delegate calls this
     * factory lazily; here that first read happens in onCreateDialog.
     */
    lateinit var factory: ViewModelFactory<MasterSelectionViewModel>

    private val viewModel by viewModels<MasterSelectionViewModel> { factory }
    private val disposables = CompositeDisposable()

    private var listener: Listener? = null

    /**
     * Each of these getters re-reads and casts the argument bundle on every access.
     * requireArguments throws if the dialog was not built through createInstance, and the cast
     * means the condition type passed in must be a Select.State.
     */
    private val conditionState: GroupTalkSearchConditionType.Select.State get() = requireArguments().getSerializable(ARG_CONDITION_TYPE) as GroupTalkSearchConditionType.Select.State
    private val countries: Array<MasterSelectionType> get() = requireArguments().getSerializable(ARG_COUNTRIES) as Array<MasterSelectionType>
    private val values: Array<MasterSelectionType> get() = requireArguments().getSerializable(ARG_VALUES) as Array<MasterSelectionType>
    private val selection: Array<MasterSelectionType> get() = requireArguments().getSerializable(ARG_SELECTION) as Array<MasterSelectionType>

    /**
     * Runs on each decision click, and each call adds another subscription to disposables; all of
     * them are released in onDismiss.
     */
    private fun observeResults() {
        viewModel.firstState
                .subscribeBy { result -> handleResult(result) }
                .addTo(disposables)
    }

    private fun handleResult(result: SelectionResult) {
        // Collects the countryId of every selected state, then keeps only the countries whose
        // master id appears in that list. For example, selected states with country ids 1, 1 and
        // 3, checked against countries 1, 2 and 3, yield countries 1 and 3.
        val selectedCountries = result
                .selectedValues
                .map { (it.master() as SearchConditionStateMasterType).countryId }
        // isAnyChecked is always reported as true. If no Listener was found at attach time, the
        // result is dropped but the dialog still dismisses.
        listener?.onStateSelected(
            conditionType = conditionState,
            value = SearchConditionValue.State(
                country = countries.filter { selectedCountries.contains(it.master().id) },
                states = result.selectedValues,
                isEnable = true
            )
        )
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefers the parent fragment over the host activity as the receiver and throws only when
        // both are null; a receiver that does not implement Listener leaves listener null.
        val listener = (parentFragment ?: activity) ?: throw IllegalStateException()
        if (listener is Listener) {
            this.listener = listener
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The no-title feature is requested before any content is set, as Window.requestFeature
        // requires. The view model is seeded here with the initially selected values before the
        // Compose content reads them.
        return Dialog(requireActivity()).also { dialog ->
            dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(true)
            viewModel.start(values.toList())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PairsThemeV3 {
                    // The relay is collected only while the lifecycle is at least started. Until
                    // the relay emits, the screen shows the initially selected values.
                    val selected by viewModel.selectedRelay
                        .asFlow()
                        .collectAsStateWithLifecycle(initialValue = values.toImmutableList())

                    // The callbacks are wrapped in remember, keyed on the dialog or the view
                    // model, so recompositions pass the same lambda instances to the screen.
                    GroupTalkSearchConditionStateSelectionScreen(
                        title = requireContext().getString(conditionState.label),
                        countries = countries.toImmutableList(),
                        states = selection.toImmutableList(),
                        values = selected.toImmutableList(),
                        onClickCancel = remember(this@GroupTalkSearchConditionStateSelectionDialog) { { dismiss() } },
                        onClickSubmit = remember(this@GroupTalkSearchConditionStateSelectionDialog) { { observeResults() } },
                        onCheckBoxClick = remember(viewModel) { viewModel::toggleSelection },
                    )
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Disposing before super.onDismiss stops a pending firstState subscription from reaching
        // handleResult once the dialog is going away.
        disposables.dispose()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart has shown the dialog, so MATCH_PARENT in both directions,
        // together with the transparent background, lets the Compose screen fill the display.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    companion object {
        private const val ARG_CONDITION_TYPE = "ARG_CONDITION_TYPE"
        private const val ARG_VALUES = "ARG_VALUES"
        private const val ARG_SELECTION = "ARG_SELECTION"
        private const val ARG_COUNTRIES = "ARG_COUNTRIES"

        // ARG_SELECTION holds the selectable items, ARG_VALUES the initially selected ones
        fun createInstance(
            conditionType: GroupTalkSearchConditionType.Select,
            countries: List<MasterSelectionType>,
            values: List<MasterSelectionType>,
            selected: List<MasterSelectionType>,
        ) = GroupTalkSearchConditionStateSelectionDialog().apply {
            // The lists are stored as arrays so they can be put as Serializable and cast back to
            // Array<MasterSelectionType> by the getters above.
            arguments = Bundle().apply {
                putSerializable(ARG_CONDITION_TYPE, conditionType)
                putSerializable(ARG_COUNTRIES, countries.toTypedArray())
                putSerializable(ARG_SELECTION, values.toTypedArray())
                putSerializable(ARG_VALUES, selected.toTypedArray())
            }
        }
    }

    /**
     * Implemented by the parent fragment or activity to receive the chosen states together with
     * the condition type they belong to.
     */
    interface Listener {
        fun onStateSelected(
            conditionType: GroupTalkSearchConditionType.Select.State,
            value: SearchConditionValue.State,
        )
    }
}
