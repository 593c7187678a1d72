/*
 * Assigns the supplied Factory to the factory field of a GroupTalkSearchResultFragment, with no
 * null check.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.result;

public final class GroupTalkSearchResultFragmentInjector {
    public static void setViewModelFactory(
            GroupTalkSearchResultFragment instance,
            GroupTalkSearchResultViewModel.Factory factory
    ) {
        instance.factory = factory;
    }
}
