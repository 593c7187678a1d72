package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.group_talk.presentation.search.result.GroupTalkSearchResultFragment;

public interface GroupTalkSearchResultInjector extends AndroidInjector<GroupTalkSearchResultFragment> {

    interface Factory extends AndroidInjector.Factory<GroupTalkSearchResultFragment> {

    }
}
