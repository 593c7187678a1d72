/*
 * Shows the residence options of one country for a desired-partner profile and lets the user
 * select or unselect them, with at most three selected. The view model is shared with the host
 * activity, and its uiState flow feeds both a RecyclerView through a Groupie adapter and a Compose
 * view. A click reads the latest profile state from profileStates, toggles the clicked item and
 * passes the new list to saveResidence. The binding is created in onCreateView, so it exists
 * before onViewCreated starts collecting.
 */
package jp.garrator.android.pairs.desired_profile

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileDataItem
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileViewState
import kotlinx.coroutines.launch
import unnamed.DesiredProfileItem
import unnamed.PairsThemeV3
import unnamed.ResidenceItemSettingBinding
import unnamed.ViewModelFactory

class DesiredPartnerProfileResidenceItemSettingFragment : DesiredPartnerProfileBaseFragment() {
	@Inject
	lateinit var factory: ViewModelFactory<DesiredPartnerProfileViewModel>

	/**
	 * Scoped to the activity, so other fragments of the same activity share this instance; factory
	 * must be injected before viewModel is first read.
	 */
	internal val viewModel: DesiredPartnerProfileViewModel by activityViewModels { factory }

	private val disposables = CompositeDisposable()

	override fun onDestroyView() {
		// Disposes the subscriptions started by clicks so none outlive the view.
		disposables.clear()
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setupObserveViewState()
	}

	private fun setupObserveViewState() {
		// The cast fails unless the argument was stored by newInstance.
		val groupId = requireArguments().getParcelable<Parcelable>(KEY_GROUP_ID) as GroupId

		val onClickResidenceItem = { target: DesiredProfileDataItem.Residence -> onResidenceClicked(target) }

		val adapter = GroupAdapter<GroupieViewHolder>()
		binding.recyclerView.adapter = adapter

		// Collection runs in the view lifecycle scope, so it is cancelled when the view is
		// destroyed.
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.uiState.collect { state ->
				when (state) {
					DesiredPartnerProfileViewModel.ResidenceViewState.Initial -> {
						// do nothing
					}
					is DesiredPartnerProfileViewModel.ResidenceViewState.Ideal -> {
						val profiles = state.itemSetting
						// Both casts assume the profiles hold residence data and throw otherwise.
						val currentResidence = profiles.editingProfile.data as DesiredProfileData.Residence
						val editingResidence = profiles.masterDesiredProfile.data as DesiredProfileData.Residence
						// the adapter is read from the current binding rather than captured
						val groupAdapter = binding.recyclerView.adapter as GroupAdapter<*>
						// Rows come from the edited data, filtered to state.countryId, while the
						// selected flag comes from the current data. For example, if the edited
						// items are A in country 1 and B in country 2 and countryId is 1, only A
						// is shown.
						groupAdapter.update(editingResidence.items.filter { it.countryId == state.editingCountryId }
							.map { residence ->
								DesiredProfileItem.ResidenceItem(
									viewModel = currentResidence,
									residence = residence,
									selected = currentResidence.containsItem(residence),
									onClickedItem = onClickResidenceItem
								)
							})
					}
				}
			}
		}
	}

	/**
	 * Matches by id, so an item whose other fields differ still counts as contained.
	 */
	private fun DesiredProfileData.containsItem(item: DesiredProfileDataItem): Boolean =
		items.any { it.id == item.id }

	private inline fun onResidenceClicked(
		target: DesiredProfileDataItem.Residence,
	) {
		val toResidence: (DesiredProfileViewState) -> DesiredProfileData.Residence = {
			it.editingProfile!!.data as DesiredProfileData.Residence
		}
		// Each click subscribes once, taking the single emitted state, and the subscription is
		// kept in disposables.
		viewModel.firstViewState()
			.map(toResidence)
			.subscribeBy(onSuccess = { toggleResidence(target, it) })
			.addTo(disposables)
	}

	/** 選択する - または しない */
	private fun toggleResidence(
		toggling: DesiredProfileDataItem.Residence,
		current: DesiredProfileData.Residence,
	) {
		val items = current.items.toMutableList()
			.apply {

				// Here contains uses equality, not the id match of containsItem. If three items
				// are already selected, clicking a fourth leaves the list unchanged, but
				// saveResidence is still called.
				when (contains(toggling)) {
					true ->
						remove(toggling)
					else ->
						// 3つ未満の場合のみ選択する
						if (size < 3) add(toggling)
				}
			}

		viewModel.onDispatchData(current.copy(items = items))
	}

	//region View
	private lateinit var binding: ResidenceItemSettingBinding

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = ResidenceItemSettingBinding.inflate(inflater, container, false)
		with(binding) {
			// Ties disposal of the composition to the destruction of the view tree lifecycle.
			composeView.setViewCompositionStrategy(
				ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
			)
			composeView.setContent {
				val uiState by viewModel.uiState.collectAsStateWithLifecycle()
				PairsThemeV3 {
					ResidenceItemSettingContent(fragment = this@DesiredPartnerProfileResidenceItemSettingFragment, state = uiState)
				}
			}
		}
		return binding.root
	}
	//endregion

	companion object {
		private const val KEY_GROUP_ID = "KEY_GROUP_ID"

		//region Factory
		fun newInstance(groupId: GroupId): DesiredPartnerProfileResidenceItemSettingFragment {
			// Stores groupId under KEY_GROUP_ID, where setupObserveViewState reads it back.
			return DesiredPartnerProfileResidenceItemSettingFragment().apply {
				arguments = Bundle().apply { putParcelable(KEY_GROUP_ID, groupId) }
			}
		}
		//endregion
	}
}
