/*
 * Shows the choices of one multiple-choice group as a checkable list and lets the user toggle
 * them. Each view state from the shared view model pairs the master data, which holds every
 * choice, with the editing data, which holds the selected ones. Each master choice becomes a row
 * that is checked when its id appears in the editing data. A tap reads the current state and adds
 * or removes that choice, capped at MAX_ITEMS. It then sorts the result by id and hands it to the
 * view model's updateEditingData.
 */
package jp.garrator.android.pairs.desired_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.xwray.groupie.GroupAdapter
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileDataItem
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileViewState
import unnamed.DesiredProfileListItems
import io.reactivex.disposables.CompositeDisposable
import unnamed.RecyclerLayoutBinding
import unnamed.ViewModelFactory
import unnamed.addTo

class DesiredPartnerProfileListItemSettingFragment : DesiredPartnerProfileBaseFragment() {

    @Inject
    lateinit var factory: ViewModelFactory<DesiredPartnerProfileViewModel>
    private val viewModel: DesiredPartnerProfileViewModel by activityViewModels { factory }

    private val disposables = CompositeDisposable()

    private lateinit var binding: RecyclerLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = binding.root.context
        val adapter = GroupAdapter<RecyclerView.ViewHolder>()
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        binding.recyclerView.layoutManager = layoutManager
        // renderItems reads the adapter back with a cast, so it has to stay a GroupAdapter. With
        // change animations off, a toggled row rebinds without a cross-fade.
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        observeViewState()
    }

    private fun observeViewState() {
        // One click lambda is built here and passed to every row on every render.
        val onChoiceClick: (DesiredProfileDataItem.MultipleChoice) -> Unit = { target -> toggleChoice(target) }
        viewModel.observeMultipleChoiceItemSetting()
            .subscribeBy { itemSettingState ->
                renderItems(onChoiceClick, itemSettingState)
            }
            .addTo(disposables)
    }

    private fun renderItems(onClick: (DesiredProfileDataItem.MultipleChoice) -> Unit, itemSettingState: DesiredProfileViewState.ItemSetting) {
        val masterData = itemSettingState.masterDesiredProfile.data
        val editingData = itemSettingState.editingProfile.data

        // Every master item must be a MultipleChoice, or the cast throws. update replaces the
        // whole row list on each emission.
        val items = masterData.items.map { item ->
            val choice = item as DesiredProfileDataItem.MultipleChoice
            // Rows are matched to selections by id, not by object equality.
            val checked = editingData.containsItem(item)

            DesiredProfileListItems.MultipleChoiceItem(
                choice,
                checked,
                onClick
            )
        }

        (binding.recyclerView.adapter as GroupAdapter<RecyclerView.ViewHolder>)
            .update(items)
    }

    private fun toggleChoice(target: DesiredProfileDataItem.MultipleChoice) {
        // The non-null assertion and the cast require an editing profile holding multiple-choice
        // data when a row is tapped.
        viewModel.firstViewState()
            .map { state -> state.editingProfile!!.data as DesiredProfileData.MultipleChoice }
            .subscribeBy { groupData ->
                val item = target

                val list = groupData.items.toMutableList()

                // Here membership uses the item's id, as the rows do. With three selected, tapping an
                // unselected choice leaves the list unchanged, while tapping a selected one
                // shrinks it to two.
                if (groupData.containsItem(item)) {
                    list.removeAll { it.id == item.id }
                } else {
                    // At most MAX_ITEMS choices can be selected
                    if (list.size < MAX_ITEMS) {
                        list.add(item)
                    }
                }

                // Sorting keeps the saved order independent of tap order: choosing id 5 and then
                // id 2 stores [2, 5].
                viewModel.onDispatchData(groupData.copy(items = list.sortedWith(ItemIdComparator())))
            }
            .addTo(disposables)
    }

    /**
     * Compares ids only, so a copy of a choice with different other fields still counts as
     * selected.
     */
    private fun DesiredProfileData.containsItem(item: DesiredProfileDataItem): Boolean {
        return this.items.any { it.id == item.id }
    }

    companion object {

        /**
         * Cap on selected choices enforced in toggleChoice.
         */
        private const val MAX_ITEMS = 3

        /**
         * Stores the group id as a Parcelable under KEY_GROUP_ID in the fragment arguments.
         */
        fun newInstance(groupId: GroupId): DesiredPartnerProfileListItemSettingFragment {
            val fragment = DesiredPartnerProfileListItemSettingFragment()
            val bundle = Bundle()

            bundle.putParcelable("KEY_GROUP_ID", groupId)

            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Orders choices by the natural order of their id values, lowest first.
     */
    class ItemIdComparator : Comparator<DesiredProfileDataItem.MultipleChoice> {
        override fun compare(first: DesiredProfileDataItem.MultipleChoice, second: DesiredProfileDataItem.MultipleChoice): Int {
            return compareValues(first.id.value, second.id.value)
        }
    }
}
