/*
 * Sets fields of a GroupTalkSearchSettingFragment by direct assignment, with no null checks. A
 * setter's parameter type can differ from what its name suggests, so the field written is the
 * reliable guide.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.setting;

import unnamed.BuildConfigProvider;
import unnamed.SearchConditionDispatcher;

public final class GroupTalkSearchSettingFragmentInjector {
    public static void setViewModelFactory(
            GroupTalkSearchSettingFragment instance,
            GroupTalkSearchSettingViewModel.ViewModelFactory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void setImageLoader(
            GroupTalkSearchSettingFragment instance,
            SearchConditionDispatcher searchConditionDispatcher
    ) {
        // A SearchConditionDispatcher is what gets stored in the fragment's imageLoader field.
        instance.imageLoader = searchConditionDispatcher;
    }

    public static void setPreferenceStore(
            GroupTalkSearchSettingFragment instance,
            BuildConfigProvider preferenceStore
    ) {
        // The BuildConfigProvider is stored in preferenceStore.
        instance.preferenceStore = preferenceStore;
    }
}
