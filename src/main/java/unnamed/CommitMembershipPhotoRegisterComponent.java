/*
 * Dagger Android injector for CommitMembershipPhotoRegisterFragment; the nested builder is the
 * factory interface that creates that injector for a fragment instance.
 */
package unnamed;

import dagger.android.AndroidInjector;

import jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto.CommitMembershipPhotoRegisterFragment;

public interface CommitMembershipPhotoRegisterComponent extends AndroidInjector<CommitMembershipPhotoRegisterFragment> {
   interface CommitMembershipPhotoRegisterComponentBuilder extends AndroidInjector.Factory<CommitMembershipPhotoRegisterFragment> {
   }
}
