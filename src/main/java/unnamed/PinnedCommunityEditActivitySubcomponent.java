/*
 * Dagger Android injector for PinnedCommunityEditActivity, with a nested factory interface that
 * creates the injector per activity instance.
 */
package unnamed;

import dagger.android.AndroidInjector;

import jp.garrator.android.pairs.mypage.ui.community.PinnedCommunityEditActivity;

public interface PinnedCommunityEditActivitySubcomponent extends AndroidInjector<PinnedCommunityEditActivity> {

    public interface PinnedCommunityEditActivitySubcomponentBuilder extends AndroidInjector.Factory<PinnedCommunityEditActivity> {
    }
}
