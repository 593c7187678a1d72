/*
 * Static setter that writes a ProfileStateViewModel.ViewModelFactory into a ProfileStateFragment's
 * factory field.
 */
package jp.garrator.android.pairs.mypage.ui.selection;

public final class ProfileStateFragmentInjector {
    public static void injectViewModelFactory(final ProfileStateFragment target, ProfileStateViewModel.ViewModelFactory factory) {
        target.factory = factory;
    }
}
