/*
 * Assigns a view model factory to the factory field of a
 * DesiredPartnerProfileGroupSettingFragment, overwriting any earlier value with no null check.
 */
package unnamed;

import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileGroupSettingFragment;
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileViewModel;

public final class DesiredProfileFragmentInjector {
    public static void injectViewModelProvider(DesiredPartnerProfileGroupSettingFragment desiredPartnerProfileGroupSettingFragment, ViewModelFactory<DesiredPartnerProfileViewModel> viewModelFactory) {
        desiredPartnerProfileGroupSettingFragment.factory = viewModelFactory;
    }
}
