/*
 * Lets the user set room-entrance restrictions in two tabbed pages, one for the same gender and
 * one for the other gender. The pages are seeded from the navigation arguments, and the same
 * settings are also passed to the view model. Save reads the view model's Loaded state, stores the
 * two conditions in the previous back stack entry's SavedStateHandle, and pops this screen. Tab
 * titles and styling depend on the tab position matching the order of
 * GroupTalkRoomEntranceRestrictionSettingGender.
 */
package jp.garrator.android.pairs.group_talk.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoomEntranceRestrictionSettingContainer
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.GroupTalkRoomEntranceRestrictionSettingBinding
import unnamed.GroupTalkRoomEntranceRestrictionSettingFragmentArgs
import unnamed.R
import unnamed.ViewModelFactory

class GroupTalkRoomEntranceRestrictionSettingFragment : ScreenFragment() {

    private lateinit var binding: GroupTalkRoomEntranceRestrictionSettingBinding

    lateinit var factory: ViewModelFactory<GroupTalkRoomEntranceRestrictionSettingViewModel>

    private val args: GroupTalkRoomEntranceRestrictionSettingFragmentArgs by navArgs()
    /**
     * factory is lateinit and is read on the first access to viewModel, which happens in
     * observeUiState during onCreateView, so factory must be assigned before that point.
     */
    private val viewModel: GroupTalkRoomEntranceRestrictionSettingViewModel by viewModels { factory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = GroupTalkRoomEntranceRestrictionSettingBinding.inflate(inflater)
        setupToolbar()
        observeUiState()
        setupToolbar()
        setupViewPager()
        setupSearchButton()
        // Runs after observeUiState, so the observer is already registered when the incoming
        // settings reach the view model. Only a view model with no choice yet is seeded, so edits
        // survive a recreated view.
        if (viewModel.state.value == ConditionChoice.NoChoice) {
            viewModel.saveSettings(args.detailSettings)
        }

        return binding.root
    }

    private fun observeUiState() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            validateState(state)
        }
    }

    private fun validateState(state: GroupTalkRoomEntranceRestrictionSettingViewModel.UiState) {
        when (state) {
            GroupTalkRoomEntranceRestrictionSettingViewModel.UiState.Empty -> {}
            is GroupTalkRoomEntranceRestrictionSettingViewModel.UiState.Loaded -> {}
        }
    }

    private fun saveAndReturn() {
        // Saving only continues from a Loaded state; a null or Empty state returns without handing
        // anything back or leaving the screen.
        val uiState = viewModel.uiState.value ?: return
        if (uiState !is GroupTalkRoomEntranceRestrictionSettingViewModel.UiState.Loaded) {
            return
        }

        // Hand the chosen conditions back to the previous screen
        findNavController().previousBackStackEntry?.savedStateHandle?.apply {
            set(
                "group_talk_room_entrance_restriction_settings",
                GroupTalkRoomEntranceRestrictionSettingContainer(
                    conditionForSameGender = uiState.conditionForSameGender,
                    conditionForOtherGender = uiState.conditionForOtherGender
                )
            )
        }
        // Popping happens after the value is set so the previous screen can read it when it
        // resumes; with no previous entry, the set is skipped but the pop still runs.
        findNavController().popBackStack()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            navigateUp(it)
        }
    }

    private fun navigateUp(view: View) {
        findNavController().navigateUp()
    }

    private fun setupSearchButton() {
        binding.filterButton.setOnClickListener {
            onFilterClicked(it)
        }

        binding.saveButton.setOnClickListener {
            onSaveClicked(it)
        }
    }

    private fun onFilterClicked(view: View) {
        // Clears the view model's settings; the pager pages, built from args, are not rebuilt
        // here.
        viewModel.clearSettings()
    }

    private fun onSaveClicked(view: View) {
        saveAndReturn()
    }

    private fun setupViewPager() {
        // The pages get their starting conditions from the navigation arguments, not from the view
        // model's state.
        val adapter = GenderConditionPagerAdapter(
            this,
            args.detailSettings.conditionForSameGender,
            args.detailSettings.conditionForOtherGender
        )
        binding.viewPager.adapter = adapter
        setupTabLayout(binding.tabLayout, binding.viewPager)
    }

    private fun setupTabLayout(tabLayout: TabLayout, viewPager: ViewPager2) {
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        // Each selection change swaps the tab's custom layout, and the title has to be set again
        // because the newly inflated view starts without text.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    customView = null
                    setCustomView(R.layout.selected_custom_tab)
                    // The tab position indexes the enum values, so position 1 shows OTHER's title;
                    // a page count above the number of entries would throw an index exception.
                    customView?.findViewById<TextView>(R.id.tabTitle)?.text =
                        getString(GroupTalkRoomEntranceRestrictionSettingGender.values()[position].titleResId)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply {
                    customView = null
                    setCustomView(R.layout.unselected_custom_tab)
                    customView?.findViewById<TextView>(R.id.tabTitle)?.text =
                        getString(GroupTalkRoomEntranceRestrictionSettingGender.values()[position].titleResId)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Position 0 starts in the selected style because ViewPager2 opens on the first page
        // before any selection callback fires.
        if (position == 0) {
            tab.setCustomView(R.layout.selected_custom_tab)
        } else {
            tab.setCustomView(R.layout.unselected_custom_tab)
        }

        val tabTitle = tab.customView?.findViewById<TextView>(R.id.tabTitle)
        tabTitle?.text = getString(GroupTalkRoomEntranceRestrictionSettingGender.values()[position].titleResId)
    }

    companion object
}
