/*
 * The group talk search's settings screen: the room keyword, the search conditions as rows (each a
 * SearchConditionItem whose tap opens that condition's dialog of search/condition/), a clear button
 * and the search button, which opens the results (GroupTalkSearchFragment) with the condition. The
 * view model comes from ViewModelInitializer with the fragment's arguments (the condition, if
 * any); its state and events are collected while the view is started (ObserveUiStateLauncher,
 * ObserveActionLauncher). Written from its callers: the injector's fields, ViewModelInitializer
 * and the two collectors, which render the state and navigate on MoveToSearchResult.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchConditionValue
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.group_talk.R
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkLimitedLabelType
import jp.garrator.android.pairs.group_talk.presentation.search.condition.GroupTalkSearchConditionMultipleSelectionDialog
import jp.garrator.android.pairs.group_talk.presentation.search.condition.GroupTalkSearchConditionStateSelectionDialog
import jp.garrator.android.pairs.group_talk.presentation.search.condition.GroupTalkSearchConditionType
import jp.garrator.android.pairs.group_talk.presentation.search.condition.RangeSelectionDialog
import jp.garrator.android.pairs.group_talk.presentation.search.condition.SearchConditionCallback
import jp.garrator.android.pairs.group_talk.presentation.search.condition.SearchConditionItem
import jp.garrator.android.pairs.group_talk.presentation.search.condition.SingleSelectionDialog
import kotlinx.coroutines.flow.FlowCollector
import unnamed.BuildConfigProvider
import unnamed.SearchConditionDispatcher
import unnamed.SearchConditionMaster
import unnamed.wX0

/**
 * Shows the search settings and turns the user's edits into view model calls, acting as the
 * callback of every condition row and the listener of all four selection dialogs. A row tap
 * reaches onSelectClicked, which opens the matching dialog on childFragmentManager. The dialog's
 * answer comes back through one of the listener methods and goes to the view model through update.
 * New state then reaches UiStateCollector, which rebuilds the rows, and a search event reaches
 * ActionCollector, which navigates. imageLoader must be set before the first Ideal state is
 * rendered, since UiStateCollector reads it for each row.
 */
class GroupTalkSearchSettingFragment :
    ScreenFragment(),
    SearchConditionCallback,
    GroupTalkSearchConditionStateSelectionDialog.Listener,
    RangeSelectionDialog.Listener,
    GroupTalkSearchConditionMultipleSelectionDialog.SelectionListener,
    SingleSelectionDialog.Listener {

    lateinit var viewModelFactory: GroupTalkSearchSettingViewModel.ViewModelFactory

    /** Handed to every condition row. */
    lateinit var imageLoader: SearchConditionDispatcher

    lateinit var preferenceStore: BuildConfigProvider

    /**
     * Created on first access, in onViewCreated or from a listener, by calling the
     * ViewModelInitializer built from this fragment. The result is cast, so any other type throws
     * ClassCastException here. The lazy keeps one instance for the fragment's life, and
     * viewModelOf returns that same instance.
     */
    private val viewModel by lazy { ViewModelInitializer(this, this)() as GroupTalkSearchSettingViewModel }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by super is not used. The layout inflated below becomes the fragment's
        // view, and container only supplies its layout parameters.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.group_talk_search_setting, container, false)
        view.requireViewById<RecyclerView>(R.id.recycler_view).run {
            // UiStateCollector casts this adapter back to wX0 to hand it the rows, so both places
            // must use the same adapter type.
            adapter = wX0<RecyclerView.ViewHolder>()
            layoutManager = LinearLayoutManager(requireContext())
        }
        // Fires on every change, including setText from UiStateCollector. A null Editable is sent
        // as an empty keyword.
        view.requireViewById<EditText>(R.id.keyword_input).doAfterTextChanged { viewModel.updateKeyword(it?.toString().orEmpty()) }
        view.requireViewById<View>(R.id.clear_button).setOnClickListener { viewModel.clearCondition() }
        // Only asks the view model. The navigation happens in ActionCollector when a
        // MoveToSearchResult event arrives.
        view.requireViewById<View>(R.id.search_button).setOnClickListener { viewModel.moveToSearchResult() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets only on first creation. After recreation from saved state, the view model's
        // current condition is kept.
        if (savedInstanceState == null) viewModel.resetCondition()
        observeUiStateLifecycle(Lifecycle.State.STARTED, this)
        observeActionLifecycle(Lifecycle.State.STARTED, this)
    }

    /** Each condition row's dialog result becomes the condition with that row's new value. */
    private fun update(copy: (SearchCondition) -> SearchCondition) =
        viewModel.updateCondition { it.copy(condition = copy(it.condition)) }

    /**
     * All four dialog answers follow this shape: the answer's condition type is copied with the
     * view model's current SearchCondition and the new value, and the result replaces the
     * condition, so conditions already set are carried over. This overload and the Range one below
     * share the name onConditionSelected and are told apart by their parameter types.
     */
    override fun onConditionSelected(conditionType: GroupTalkSearchConditionType.Select.Multiple, value: SearchConditionValue.Multiple) =
        update { conditionType.copy(condition = it, value = value) }

    override fun onSingleSelected(conditionType: GroupTalkSearchConditionType.Select.Single, value: SearchConditionValue.Single) =
        update { conditionType.copy(condition = it, value = value) }

    override fun onConditionSelected(conditionType: GroupTalkSearchConditionType.Select.Range, value: SearchConditionValue.Range) =
        update { conditionType.copy(condition = it, value = value) }

    override fun onStateSelected(conditionType: GroupTalkSearchConditionType.Select.State, value: SearchConditionValue.State) =
        update { conditionType.copy(condition = it, value = value) }

    override fun onFreeWordChanged(me: Me, conditionType: GroupTalkSearchConditionType.FreeWord, value: SearchConditionValue.FreeWord) {
    }

    override fun onLabelClicked(me: Me, labelType: GroupTalkLimitedLabelType) {
    }

    /** Opens the tapped row's dialog, seeded from the condition and the master, as the room form's restriction does. */
    override fun onSelectClicked(
        me: Me,
        conditionType: GroupTalkSearchConditionType.Select,
        view: View,
        master: SearchConditionMaster,
        searchCondition: SearchCondition,
    ) {
        // Each branch asks the condition type for its choices, built from the master and the user.
        // Every branch except Single also asks for the current value from searchCondition. Each
        // dialog is shown on childFragmentManager, tagged with its class name.
        val context = requireContext()
        when (conditionType) {
            is GroupTalkSearchConditionType.Select.State -> {
                val selection = conditionType.selection(context, master, me)
                // The dialog gets the country and its states to choose from, plus the states
                // already chosen.
                GroupTalkSearchConditionStateSelectionDialog.createInstance(
                    conditionType, selection.country, selection.state, conditionType.value(context, searchCondition).states,
                ).show(childFragmentManager, GroupTalkSearchConditionStateSelectionDialog::class.java.name)
            }
            is GroupTalkSearchConditionType.Select.Range -> {
                val selection = conditionType.selection(context, master, me)
                val value = conditionType.value(context, searchCondition)
                // Arguments go in this order: higher choices, current higher, lower choices,
                // current lower. Swapping a pair would seed the wrong bound.
                RangeSelectionDialog.create(conditionType, selection.higher, value.higher, selection.lower, value.lower)
                    .show(childFragmentManager, RangeSelectionDialog::class.java.name)
            }
            is GroupTalkSearchConditionType.Select.Multiple -> {
                val selection = conditionType.selection(context, master, me)
                // Passes every master choice and the masters currently selected, so the dialog
                // starts from the current selection.
                GroupTalkSearchConditionMultipleSelectionDialog.newInstance(
                    conditionType, selection.masters, conditionType.value(context, searchCondition).masters,
                ).show(childFragmentManager, GroupTalkSearchConditionMultipleSelectionDialog::class.java.name)
            }
            is GroupTalkSearchConditionType.Select.Single ->
                SingleSelectionDialog.create(me, conditionType, conditionType.selection(context, master, me).masters)
                    .show(childFragmentManager, SingleSelectionDialog::class.java.name)
        }
    }

    companion object {
        /**
         * Reading this creates the view model if it does not exist yet, because it goes through
         * the lazy property.
         */
        fun viewModelOf(fragment: GroupTalkSearchSettingFragment): GroupTalkSearchSettingViewModel = fragment.viewModel
    }
}

/** Renders the screen state: the keyword (unless being typed) and a row a condition. */
internal class UiStateCollector(private val fragment: GroupTalkSearchSettingFragment) :
    FlowCollector<GroupTalkSearchSettingViewModel.ScreenState> {
    /**
     * Covers the unchecked cast of the adapter to wX0 below.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: GroupTalkSearchSettingViewModel.ScreenState) {
        // Any state other than Ideal is ignored, so what was last rendered stays on screen. For
        // Ideal, the keyword is synced and every row is rebuilt from conditionValues, one
        // SearchConditionItem per type with this fragment as its callback.
        if (value !is GroupTalkSearchSettingViewModel.ScreenState.Ideal) return
        // There is no view after onDestroyView, so a late state is dropped.
        val view = fragment.view ?: return
        val keyword = view.requireViewById<EditText>(R.id.keyword_input)
        // Sets the text only when it differs, so typing is not overwritten and the watcher's echo
        // of the same keyword stops here. For example, a field holding "cafe" with a state holding
        // "cafe" is left untouched.
        if (keyword.text.toString() != value.condition.keyword) keyword.setText(value.condition.keyword)
        (view.requireViewById<RecyclerView>(R.id.recycler_view).adapter as wX0<RecyclerView.ViewHolder>).update(
            value.conditionValues.map { type ->
                SearchConditionItem.createItem(
                    fragment, fragment.imageLoader, type, value.me, value.condition.condition, value.searchConditionMaster,
                )
            },
        )
    }
}

/** MoveToSearchResult opens the results with the condition. */
internal class ActionCollector(private val fragment: GroupTalkSearchSettingFragment) :
    FlowCollector<GroupTalkSearchSettingViewModel.Event> {
    /**
     * Navigation uses the condition carried by the event, not whatever is on screen at that
     * moment.
     */
    override suspend fun emit(value: GroupTalkSearchSettingViewModel.Event) {
        when (value) {
            is GroupTalkSearchSettingViewModel.Event.MoveToSearchResult ->
                fragment.findNavController().navigate(GroupTalkSearchSettingActions.createAction(value.condition))
        }
    }
}
