/*
 * Shows one editing screen for a single desired-partner-profile group. It picks the child screen
 * from the kind of data in the profile being edited. It shares the activity-scoped view model with
 * those child screens and starts listening once the view exists. When the edited group changes, it
 * replaces the child in the container. The subscription is disposed when the view is destroyed.
 */
package jp.garrator.android.pairs.desired_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import io.reactivex.disposables.CompositeDisposable
import unnamed.ItemSettingBinding
import unnamed.ViewModelFactory
import unnamed.addTo

class DesiredPartnerProfileItemSettingFragment : DesiredPartnerProfileBaseFragment() {

    @Inject
    lateinit var factory: ViewModelFactory<DesiredPartnerProfileViewModel>
    /**
     * Scoped to the activity, so this fragment and the child screens it shows read and write the
     * same editing state.
     */
    private val viewModel: DesiredPartnerProfileViewModel by activityViewModels { factory }

    /**
     * Holds the subscription made in onViewCreated until onDestroyView clears it.
     */
    private val disposables = CompositeDisposable()

    private lateinit var binding: ItemSettingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemSettingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Disposing before the superclass call stops emissions from reaching childFragmentManager
        // after the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first emission and later ones with a new group id reach showChildFragment.
        // Toggling a choice in group A emits a new editing profile that still has A's id, so the
        // current child stays in place.
        viewModel.observeItemSetting()
            .map { it.editingProfile }
            // Swap the child screen only when another group is being edited
            .distinctUntilChanged { prev, current -> prev.groupId == current.groupId }
            .subscribeBy { desiredProfile ->
                showChildFragment(desiredProfile)
            }
            .addTo(disposables)
    }

    // Shows the setting screen that matches the kind of the profile data
    private fun showChildFragment(desiredProfile: DesiredProfile) {
        // Each child gets only the group id. It reads its own data from the shared view model.
        when (desiredProfile.data) {
            is DesiredProfileData.MultipleChoice -> {
                // replace removes whatever child is already in the container, so only one setting
                // screen is shown at a time.
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        DesiredPartnerProfileListItemSettingFragment.newInstance(desiredProfile.groupId)
                    )
                    .commit()
            }
            is DesiredProfileData.Residence -> {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        DesiredPartnerProfileResidenceItemSettingFragment.newInstance(desiredProfile.groupId)
                    )
                    .commit()
            }
            is DesiredProfileData.Range -> {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        DesiredPartnerProfileRangeItemSettingFragment.newInstance(desiredProfile.groupId)
                    )
                    .commit()
            }
        }
    }
}
