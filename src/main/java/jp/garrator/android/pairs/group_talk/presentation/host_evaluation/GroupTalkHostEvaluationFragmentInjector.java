/*
 * Assigns the given Factory to the factory field of a GroupTalkHostEvaluationFragment,
 * with no null check.
 */
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation;

public final class GroupTalkHostEvaluationFragmentInjector {
    public static void setViewModelFactory(
            GroupTalkHostEvaluationFragment instance,
            GroupTalkHostEvaluationViewModel.Factory factory
    ) {
        instance.factory = factory;
    }
}
