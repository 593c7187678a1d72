/*
 * Dagger Android injector for ProfileSelectSingleBottomSheetFragment, paired with a nested
 * AndroidInjector.Factory through which the injector is obtained.
 */
package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectSingleBottomSheetFragment;

public interface ProfileSelectSingleBottomSheetInjector extends AndroidInjector<ProfileSelectSingleBottomSheetFragment> {

    interface ProfileSelectSingleBottomSheetFragmentFactoryProvider extends AndroidInjector.Factory<ProfileSelectSingleBottomSheetFragment> {
    }
}
