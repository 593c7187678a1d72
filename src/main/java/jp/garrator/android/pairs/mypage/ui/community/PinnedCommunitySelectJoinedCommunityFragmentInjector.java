/*
 * Static setters that write a view-model factory and a ScreenIntentRouter into a
 * PinnedCommunitySelectJoinedCommunityFragment's factory and appRouter fields; a second call
 * overwrites the first value.
 */
package jp.garrator.android.pairs.mypage.ui.community;

import unnamed.ScreenIntentRouter;

public final class PinnedCommunitySelectJoinedCommunityFragmentInjector {
    public static void injectViewModelFactory(final PinnedCommunitySelectJoinedCommunityFragment target, PinnedCommunitySelectJoinedCommunityViewModel.Factory factory) {
        target.factory = factory;
    }

    public static void injectCommonDependency(final PinnedCommunitySelectJoinedCommunityFragment target, ScreenIntentRouter appRouter) {
        target.appRouter = appRouter;
    }
}
