/*
 * Lets the user pick desired-partner profile groups from a three-column grid split into named
 * sections. groupViewStates from the activity-scoped view model drive bindViewState, which
 * flattens the sections into one item list for the adapter. A tap on a group goes back through
 * selectGroup to the view model. The view model's next state then sets each item's selected flag.
 * SpanSizeLookup reads each item's spanCount, so headers and groups can take different widths in
 * the same grid.
 */
package jp.garrator.android.pairs.desired_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.xwray.groupie.GroupAdapter
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileViewState
import unnamed.DesiredPartnerProfileGroupSettingItem
import unnamed.GroupSettingBinding
import io.reactivex.disposables.CompositeDisposable
import unnamed.ViewModelFactory
import unnamed.addTo
import unnamed.ga1

class DesiredPartnerProfileGroupSettingFragment : DesiredPartnerProfileBaseFragment() {

    @Inject
    internal lateinit var factory: ViewModelFactory<DesiredPartnerProfileViewModel>

    private val viewModel: DesiredPartnerProfileViewModel by activityViewModels { factory }
    private lateinit var binding: GroupSettingBinding

    private var disposables = CompositeDisposable()

    private fun observeViewState() {
        viewModel.groupViewStates
            .subscribeBy(onNext = this@DesiredPartnerProfileGroupSettingFragment::bindViewState)
            .addTo(disposables)
    }

    /**
     * Only forwards the groupId. The grid changes when the view model emits a new state, not here.
     */
    private fun selectGroup(desiredProfile: DesiredProfile) {
        viewModel.onGroupSelected(desiredProfile.groupId)
    }

    private fun bindViewState(viewState: DesiredProfileViewState.GroupSetting) {
        // Flattens sections in order, with each header followed by its groups. For example,
        // sections A{g1,g2} and B{g3} become [A, g1, g2, B, g3]. A group is marked selected when
        // any selected group shares its groupId.
        val items = mutableListOf<DesiredPartnerProfileGroupSettingItem<*>>()
        viewState.sections.map { section ->
            items.add(DesiredPartnerProfileGroupSettingItem.SectionItem(section.name))
            section.groups.map { profile ->
                items.add(
                    DesiredPartnerProfileGroupSettingItem.ProfileGroupItem(
                        profile,
                        viewState.selectedGroups.any { it.groupId == profile.groupId },
                        ::selectGroup
                    )
                )
            }
        }
        (binding.recyclerView.adapter as GroupAdapter<*>).update(items)
    }

    private fun setupGridLayout() {
        with(binding.recyclerView) {
            val root = binding.root
            val groupAdapter = GroupAdapter<ga1>()
            // Three spans per row. An item whose spanCount is 3 fills a row, while items with
            // spanCount 1 sit three to a row.
            layoutManager = GridLayoutManager(root.context, 3).apply {
                // The lookup holds the same adapter instance assigned below, so positions it is
                // asked about match the adapter's items.
                spanSizeLookup = SpanSizeLookup(groupAdapter)
            }
            adapter = groupAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GroupSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Ends the subscription before the view is torn down, so bindViewState never touches a
        // destroyed binding.
        disposables.dispose()
        disposables = CompositeDisposable()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be set before observing, because bindViewState casts
        // recyclerView.adapter to GroupAdapter.
        setupGridLayout()
        observeViewState()
    }

    class SpanSizeLookup(private val adapter: GroupAdapter<ga1>) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Every item comes from bindViewState, which only adds
            // DesiredPartnerProfileGroupSettingItem instances, so this cast holds.
            val item = adapter.getItem(position) as DesiredPartnerProfileGroupSettingItem<*>
            return item.spanCount
        }
    }
}
