/*
 * Shows one gender side (same or other) of a group-talk entrance restriction as a vertical list of
 * search-condition rows. Every edit is written back to a ViewModel kept in the parent fragment's
 * store. onCreateView inflates the binding, subscribes to uiState and installs the adapter, and
 * handleViewState turns each Loaded state into SearchConditionItems bound to this gender's
 * condition. Tapping a select row reaches onSelectClicked, which opens the matching dialog; the
 * choice returns through a listener override, and seek-bar changes return through a per-item
 * callback. Each edit calls viewModel.updateCondition with the gender from navArgs and a lambda
 * that copies the condition type with the new value.
 */
package jp.garrator.android.pairs.group_talk.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchConditionValue
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkLimitedLabelType
import jp.garrator.android.pairs.group_talk.presentation.search.condition.GroupTalkSearchConditionMultipleSelectionDialog
import jp.garrator.android.pairs.group_talk.presentation.search.condition.GroupTalkSearchConditionStateSelectionDialog
import jp.garrator.android.pairs.group_talk.presentation.search.condition.GroupTalkSearchConditionType
import jp.garrator.android.pairs.group_talk.presentation.search.condition.RangeSelectionDialog
import jp.garrator.android.pairs.group_talk.presentation.search.condition.SearchConditionCallback
import jp.garrator.android.pairs.group_talk.presentation.search.condition.SearchConditionItem
import jp.garrator.android.pairs.group_talk.presentation.search.condition.SingleSelectionDialog
import unnamed.AnalyticsLogger
import unnamed.EntranceRestrictionSettingArgs
import unnamed.EventController
import unnamed.GroupTalkRoomEntranceRestrictionSettingDetailBinding
import unnamed.SearchConditionDispatcher
import unnamed.SearchConditionMaster
import unnamed.ViewModelFactory
import unnamed.wX0

/**
 * グループトーク入室条件設定詳細画面
 */
class GroupTalkRoomEntranceRestrictionSettingDetailFragment :
    ScreenFragment(),
    SearchConditionCallback,
    GroupTalkSearchConditionStateSelectionDialog.Listener,
    RangeSelectionDialog.Listener,
    GroupTalkSearchConditionMultipleSelectionDialog.SelectionListener,
    SingleSelectionDialog.Listener {

    /**
     * Helpers take the fragment explicitly; being in the companion object, they may still read
     * private members such as binding, navArgs and viewModel.
     */
    companion object {
        /**
         * Packs gender and condition into the arguments bundle that navArgs reads back; a fragment
         * created any other way has null arguments, and the navArgs lambda then throws.
         */
        fun newInstance(
            gender: GroupTalkRoomEntranceRestrictionSettingGender,
            condition: SearchCondition,
        ): Fragment =
            GroupTalkRoomEntranceRestrictionSettingDetailFragment().apply {
                arguments = EntranceRestrictionSettingArgs(gender, condition).toBundle()
            }

        /**
         * Empty leaves the current list as it is. Loaded rebuilds every row: each entry of
         * conditionValues becomes one item, in the same order, built with the state's me and
         * searchConditionMaster.
         */
        private fun handleViewState(
            fragment: GroupTalkRoomEntranceRestrictionSettingDetailFragment,
            state: GroupTalkRoomEntranceRestrictionSettingViewModel.UiState,
        ) {
            // The Loaded branch casts the RecyclerView adapter to wX0, so setupRecyclerView must
            // have run before the first Loaded state arrives, or the cast of a null adapter
            // throws.
            when (state) {
                GroupTalkRoomEntranceRestrictionSettingViewModel.UiState.Empty -> {
                    // Do nothing.
                }

                is GroupTalkRoomEntranceRestrictionSettingViewModel.UiState.Loaded -> {
                    (fragment.binding.recyclerView.adapter as wX0<RecyclerView.ViewHolder>)
                        .update(
                            state.conditionValues.map { conditionType ->
                                val condition =
                                    when (fragment.navArgs.value.gender) {
                                        // A SAME fragment binds every row to
                                        // conditionForSameGender, even when the state also carries
                                        // a changed conditionForOtherGender.
                                        GroupTalkRoomEntranceRestrictionSettingGender.SAME -> state.conditionForSameGender
                                        GroupTalkRoomEntranceRestrictionSettingGender.OTHER -> state.conditionForOtherGender
                                    }
                                // Only the distance seek bar gets a change callback here; select
                                // types report changes through the dialogs opened from
                                // onSelectClicked.
                                if (conditionType is GroupTalkSearchConditionType.DistanceSeekBar) {
                                    SearchConditionItem.createItem(
                                        fragment,
                                        fragment.dispatcher,
                                        conditionType,
                                        state.me,
                                        condition,
                                        state.searchConditionMaster
                                    ) {
                                        // The reported value is converted with toInt() and used as
                                        // a master id, together with the Loaded state this list
                                        // was built from, not any later one.
                                        onDistanceSelected(fragment, conditionType, state, it.toInt())
                                    }
                                } else {
                                    SearchConditionItem.createItem(
                                        fragment,
                                        fragment.dispatcher,
                                        conditionType,
                                        state.me,
                                        condition,
                                        state.searchConditionMaster
                                    )
                                }
                            }
                        )
                }
            }
        }

        /**
         * The lambda given to updateCondition receives a SearchCondition for this fragment's
         * gender and builds the updated DistanceSeekBar from it.
         */
        private fun onDistanceSelected(
            fragment: GroupTalkRoomEntranceRestrictionSettingDetailFragment,
            conditionType: GroupTalkSearchConditionType.DistanceSeekBar,
            state: GroupTalkRoomEntranceRestrictionSettingViewModel.UiState.Loaded,
            id: Int,
        ) {
            fragment.viewModel.updateCondition(fragment.navArgs.value.gender) { condition ->
                copyDistanceCondition(conditionType, state, id, condition)
            }
        }

        /**
         * Searches the masters offered by conditionType.selection for the first whose master().id
         * equals id. With offered ids 1, 3 and 5, id 3 picks the second entry; id 4 matches none
         * and gives a null master. In both cases enabled is set to true.
         */
        private fun copyDistanceCondition(
            conditionType: GroupTalkSearchConditionType.DistanceSeekBar,
            state: GroupTalkRoomEntranceRestrictionSettingViewModel.UiState.Loaded,
            id: Int,
            condition: SearchCondition,
        ) =
            conditionType.copy(
                condition = condition,
                value =
                    SearchConditionValue.DistanceSeekBar(
                        master = conditionType.selection(state.searchConditionMaster)
                            .masters
                            .firstOrNull { it.master().id == id.toLong() },
                        isEnable = true
                    )
            )

        /**
         * Returns conditionType.copy with the condition that updateCondition hands to the lambda
         * and the value chosen in the dialog.
         */
        private fun copyMultipleCondition(
            conditionType: GroupTalkSearchConditionType.Select.Multiple,
            value: SearchConditionValue.Multiple,
            condition: SearchCondition,
        ) =
            conditionType.copy(
                condition = condition,
                value = value
            )

        /**
         * Same shape as copyMultipleCondition, for a single-selection value.
         */
        private fun copySingleCondition(
            conditionType: GroupTalkSearchConditionType.Select.Single,
            value: SearchConditionValue.Single,
            condition: SearchCondition,
        ) =
            conditionType.copy(
                condition = condition,
                value = value
            )

        /**
         * Same shape, for a range value.
         */
        private fun copyRangeCondition(
            conditionType: GroupTalkSearchConditionType.Select.Range,
            value: SearchConditionValue.Range,
            condition: SearchCondition,
        ) =
            conditionType.copy(
                condition = condition,
                value = value
            )

        /**
         * Same shape, for a state value.
         */
        private fun copyStateCondition(
            conditionType: GroupTalkSearchConditionType.Select.State,
            value: SearchConditionValue.State,
            condition: SearchCondition,
        ) =
            conditionType.copy(
                condition = condition,
                value = value
            )

        /**
         * Called only from viewModel's factoryProducer, so the lateinit factory must be injected
         * before viewModel is first read, or UninitializedPropertyAccessException is thrown.
         */
        private fun getViewModelFactory(fragment: GroupTalkRoomEntranceRestrictionSettingDetailFragment) =
            fragment.factory
    }

    /**
     * Assigned in onCreateView; handleViewState and setupRecyclerView both read it, so neither may
     * run earlier.
     */
    private lateinit var binding: GroupTalkRoomEntranceRestrictionSettingDetailBinding

    @Inject
    lateinit var factory: ViewModelFactory<GroupTalkRoomEntranceRestrictionSettingViewModel>

    /**
     * Passed to every SearchConditionItem built in handleViewState.
     */
    @Inject
    lateinit var dispatcher: SearchConditionDispatcher

    @Inject
    lateinit var eventLogger: EventController

    @Inject
    lateinit var analyticsLogger: AnalyticsLogger

    /**
     * The lambda returns the arguments written by newInstance and throws IllegalStateException
     * when there are none. navArgs.value.gender picks the side for every rendered row and every
     * edit.
     */
    private val navArgs: NavArgsLazy<EntranceRestrictionSettingArgs> = NavArgsLazy(EntranceRestrictionSettingArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Scoped to the parent fragment's ViewModelStore, so this instance is shared with the parent
     * and any other fragment asking that store for this class; requireParentFragment throws if
     * this fragment is not nested in another fragment.
     */
    private val viewModel: GroupTalkRoomEntranceRestrictionSettingViewModel by createViewModelLazy(
        GroupTalkRoomEntranceRestrictionSettingViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        factoryProducer = {
            GroupTalkRoomEntranceRestrictionSettingDetailFragment.getViewModelFactory(
                this
            )
        }
    )

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, and a recreated
        // view registers a fresh observer.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            GroupTalkRoomEntranceRestrictionSettingDetailFragment.handleViewState(this, state)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            // A new wX0 is created with each view; handleViewState fills it through c0.
            adapter = wX0<RecyclerView.ViewHolder>()
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    /**
     * The gender is read when the dialog result arrives, and the lambda pairs the chosen value
     * with whatever SearchCondition updateCondition passes in.
     */
    override fun onConditionSelected(
        conditionType: GroupTalkSearchConditionType.Select.Multiple,
        value: SearchConditionValue.Multiple,
    ) {
        val gender = navArgs.value.gender
        viewModel.updateCondition(gender) { condition ->
            GroupTalkRoomEntranceRestrictionSettingDetailFragment.copyMultipleCondition(
                conditionType,
                value,
                condition
            )
        }
    }

    /**
     * Same flow as the multiple-selection overload; Kotlin picks the overload from the static
     * types of conditionType and value.
     */
    override fun onSingleSelected(
        conditionType: GroupTalkSearchConditionType.Select.Single,
        value: SearchConditionValue.Single,
    ) {
        val gender = navArgs.value.gender
        viewModel.updateCondition(gender) { condition ->
            GroupTalkRoomEntranceRestrictionSettingDetailFragment.copySingleCondition(
                conditionType,
                value,
                condition
            )
        }
    }

    /**
     * Same flow, for a range result.
     */
    override fun onConditionSelected(
        conditionType: GroupTalkSearchConditionType.Select.Range,
        value: SearchConditionValue.Range,
    ) {
        val gender = navArgs.value.gender
        viewModel.updateCondition(gender) { condition ->
            GroupTalkRoomEntranceRestrictionSettingDetailFragment.copyRangeCondition(
                conditionType,
                value,
                condition
            )
        }
    }

    /**
     * Same updateCondition path as the onConditionSelected overloads, under the state dialog's
     * listener name.
     */
    override fun onStateSelected(
        conditionType: GroupTalkSearchConditionType.Select.State,
        value: SearchConditionValue.State,
    ) {
        val gender = navArgs.value.gender
        viewModel.updateCondition(gender) { condition ->
            GroupTalkRoomEntranceRestrictionSettingDetailFragment.copyStateCondition(
                conditionType,
                value,
                condition
            )
        }
    }

    override fun onFreeWordChanged(
        me: Me,
        conditionType: GroupTalkSearchConditionType.FreeWord,
        valueItem: SearchConditionValue.FreeWord,
    ) {
        // 未対応
    }

    /**
     * Opens the dialog for the tapped select type, seeded from the row's condition and master.
     * Each dialog is shown in childFragmentManager, tagged with its class name.
     */
    override fun onSelectClicked(
        me: Me,
        conditionType: GroupTalkSearchConditionType.Select,
        view: View,
        master: SearchConditionMaster,
        condition: SearchCondition,
    ) {
        when (conditionType) {
            is GroupTalkSearchConditionType.Select.State -> {
                // The current states come from the condition, while the country and state choices
                // come from master and me.
                val value = conditionType.value(requireContext(), condition)
                val selection = conditionType.selection(requireContext(), master, me)
                GroupTalkSearchConditionStateSelectionDialog.createInstance(
                    conditionType = conditionType,
                    countries = selection.country,
                    values = selection.state,
                    selected = value.states
                ).show(
                    childFragmentManager,
                    GroupTalkSearchConditionStateSelectionDialog::class.java.name
                )
            }

            is GroupTalkSearchConditionType.Select.Range -> {
                val value = conditionType.value(requireContext(), condition)
                val selection = conditionType.selection(requireContext(), master, me)
                // The higher bound's choices and current value, then the lower bound's.
                RangeSelectionDialog.create(
                    conditionType = conditionType,
                    higherValues = selection.higher,
                    higherSelected = value.higher,
                    lowerValues = selection.lower,
                    lowerSelected = value.lower
                ).show(
                    childFragmentManager,
                    RangeSelectionDialog::class.java.name
                )
            }

            is GroupTalkSearchConditionType.Select.Multiple -> {
                val value = conditionType.value(requireContext(), condition)
                val selection = conditionType.selection(requireContext(), master, me)
                // Passes both the masters on offer and the masters already in the condition.
                GroupTalkSearchConditionMultipleSelectionDialog.newInstance(
                    conditionType = conditionType,
                    values = selection.masters,
                    selected = value.masters
                )
                    .show(
                        childFragmentManager,
                        GroupTalkSearchConditionMultipleSelectionDialog::class.java.name
                    )
            }

            is GroupTalkSearchConditionType.Select.Single -> {
                // Unlike the other branches, no current value is read from the condition; the
                // dialog gets only me, the type and the offered masters.
                val selection = conditionType.selection(requireContext(), master, me)
                SingleSelectionDialog.create(
                    me = me,
                    conditionType = conditionType,
                    values = selection.masters
                )
                    .show(
                        childFragmentManager,
                        SingleSelectionDialog::class.java.name
                    )
            }
        }
    }

    override fun onLabelClicked(
        me: Me,
        limitedType: GroupTalkLimitedLabelType,
    ) {
    }

    /**
     * LiveData delivers to an observer only once its owner is started, after this method returns,
     * so installing the adapter after observing still puts it in place before the first state is
     * rendered.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by super is discarded; the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent container, so the root is not attached here; the framework
        // attaches the returned view.
        binding = GroupTalkRoomEntranceRestrictionSettingDetailBinding.inflate(inflater)

        observeViewModel()
        setupRecyclerView()

        return binding.root
    }
}
