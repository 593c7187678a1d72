/*
 * Dagger Android injector for GroupTalkResultActivity. Its nested Builder is the
 * AndroidInjector.Factory that creates it.
 */
package unnamed;

import dagger.android.AndroidInjector;

import jp.garrator.android.pairs.group_talk.presentation.result.GroupTalkResultActivity;

public interface GroupTalkResultActivitySubcomponent extends AndroidInjector<GroupTalkResultActivity> {

    interface Builder extends AndroidInjector.Factory<GroupTalkResultActivity> {

    }
}
