/*
 * Static setters that write a view-model factory and a ScreenIntentRouter straight into a
 * PinnedCommunityEditContentFragment's fields, replacing any earlier value with no null check.
 */
package jp.garrator.android.pairs.mypage.ui.community;

import unnamed.ScreenIntentRouter;

public final class PinnedCommunityEditContentFragmentInjector {
    public static void injectViewModelFactory(final PinnedCommunityEditContentFragment target, PinnedCommunityEditContentViewModel.Factory factory) {
        target.factory = factory;
    }

    public static void injectCommonDependency(final PinnedCommunityEditContentFragment target, ScreenIntentRouter dispatcher) {
        target.dispatcher = dispatcher;
    }
}
