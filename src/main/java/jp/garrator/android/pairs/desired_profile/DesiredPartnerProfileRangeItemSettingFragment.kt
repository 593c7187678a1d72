/*
 * Shows a range preference as two number pickers, one for the lower bound and one for the upper
 * bound, both listing the master item names. Once the view exists, the fragment subscribes to the
 * activity-scoped view model's viewState. Each emission rewrites both labels and both pickers from
 * the edited range and the master list. A picker change derives an adjusted range through
 * RangeNeighbor and sends it to updateRange. The subscription is disposed with the view, so
 * bindViewState only ever runs while binding is inflated.
 */
package jp.garrator.android.pairs.desired_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileViewState
import unnamed.DesiredPartnerProfileRangeItemSettingBinding
import io.reactivex.disposables.CompositeDisposable
import unnamed.RangeNeighbor
import unnamed.ViewModelFactory
import unnamed.addTo

class DesiredPartnerProfileRangeItemSettingFragment : DesiredPartnerProfileBaseFragment() {

    companion object {
        fun newInstance(groupId: GroupId): DesiredPartnerProfileRangeItemSettingFragment {
            return DesiredPartnerProfileRangeItemSettingFragment().apply {
                arguments = Bundle().apply {
                    // Keeping the group id in arguments lets it survive fragment recreation by the
                    // system.
                    putParcelable("KEY_GROUP_ID", groupId)
                }
            }
        }

        private fun bindViewState(fragment: DesiredPartnerProfileRangeItemSettingFragment, viewState: DesiredProfileViewState.ItemSetting) {
            // Both payloads must be the Range subtype; any other subtype makes these casts throw.
            val range = viewState.editingProfile.data as DesiredProfileData.Range
            val desiredProfile = viewState.masterDesiredProfile.data as DesiredProfileData.Range

            fragment.binding.run {
                lowerText.text = range.lower.name
                higherText.text = range.higher.name

                val nPickerLower = lowerPicker
                nPickerLower.displayedValues = desiredProfile.items.map { it.name }.toTypedArray()
                nPickerLower.minValue = 0
                // Picker values are list indices, so five items give the range 0 to 4.
                nPickerLower.maxValue = desiredProfile.items.size - 1
                // If the stored lower id is not in the master list, the picker falls back to index
                // 0, the first item.
                nPickerLower.value = desiredProfile.items.indexOfFirst { it.id == range.lower.id }.let { if (it == -1) 0 else it }
                // The listener is replaced on every emission, and it always adjusts the range
                // captured at that bind. The picker's maxValue is passed as the upper limit for
                // findNext.
                nPickerLower.setOnValueChangedListener { picker, _, newIndex ->
                    val n = RangeNeighbor.Next(range, desiredProfile, newIndex)
                    val nextRange = n.findNext(picker.maxValue)
                    fragment.viewModel.onDispatchRange(range.copy(lower = nextRange.lower, higher = nextRange.higher))
                }

                val nPickerHigher = higherPicker
                nPickerHigher.displayedValues = desiredProfile.items.map { it.name }.toTypedArray()
                nPickerHigher.minValue = 0
                nPickerHigher.maxValue = desiredProfile.items.size - 1
                nPickerHigher.value = desiredProfile.items.indexOfFirst { it.id == range.higher.id }.let { if (it == -1) 0 else it }
                // The upper picker uses the Previous neighbour, and findPrevious takes no limit.
                nPickerHigher.setOnValueChangedListener { _, _, newIndex ->
                    val n = RangeNeighbor.Previous(range, desiredProfile, newIndex)
                    val nextRange = n.findPrevious()
                    fragment.viewModel.onDispatchRange(range.copy(lower = nextRange.lower, higher = nextRange.higher))
                }
            }
        }
    }

    private lateinit var binding: DesiredPartnerProfileRangeItemSettingBinding

    @Inject
    lateinit var factory: ViewModelFactory<DesiredPartnerProfileViewModel>

    /**
     * The view model is shared with the host activity. factory must be injected before the first
     * access here, which happens in onViewCreated.
     */
    private val viewModel: DesiredPartnerProfileViewModel by activityViewModels { factory }

    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DesiredPartnerProfileRangeItemSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Disposing here stops later emissions from touching the binding of a destroyed view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribing only after onCreateView ensures binding is assigned before bindViewState
        // reads it.
        subscribeViewState()
    }

    private fun subscribeViewState() {
        viewModel
            .observeRangeItemSetting()
            .subscribeBy(
                onNext = {
                    bindViewState(this, it)
                }
            )
            .addTo(disposables)
    }
}
