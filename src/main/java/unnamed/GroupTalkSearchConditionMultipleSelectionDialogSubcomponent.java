/*
 * Dagger Android subcomponent that injects GroupTalkSearchConditionMultipleSelectionDialog, with a
 * nested Builder serving as its AndroidInjector.Factory.
 */
package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.group_talk.presentation.search.condition.GroupTalkSearchConditionMultipleSelectionDialog;

public interface GroupTalkSearchConditionMultipleSelectionDialogSubcomponent extends AndroidInjector<GroupTalkSearchConditionMultipleSelectionDialog> {
    interface Builder extends AndroidInjector.Factory<GroupTalkSearchConditionMultipleSelectionDialog> {
    }
}
