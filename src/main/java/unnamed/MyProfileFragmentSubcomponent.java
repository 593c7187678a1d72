/*
 * Injector interface for MyProfileFragment, with a nested Builder that serves as the
 * AndroidInjector.Factory creating it.
 */
package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.profile.presentation.MyProfileFragment;

public interface MyProfileFragmentSubcomponent extends AndroidInjector<MyProfileFragment> {
  public static interface Builder extends AndroidInjector.Factory<MyProfileFragment> {
  }
}
