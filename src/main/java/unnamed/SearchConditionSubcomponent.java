package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.group_talk.presentation.search.condition.SearchConditionFragment;

public interface SearchConditionSubcomponent extends AndroidInjector<SearchConditionFragment> {
  interface Builder extends AndroidInjector.Factory<SearchConditionFragment> {
  }
}
