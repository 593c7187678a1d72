/*
 * Dagger Android injector for PartnerProfileFragment, with a nested factory type that creates it.
 */
package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.profile.presentation.PartnerProfileFragment;

public interface PartnerProfileFragmentSubcomponent extends AndroidInjector<PartnerProfileFragment> {
    interface Builder extends AndroidInjector.Factory<PartnerProfileFragment> {}
}
