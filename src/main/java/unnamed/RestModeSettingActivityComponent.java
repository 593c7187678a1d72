/*
 * Declares a Dagger Android injector for RestModeSettingActivity, plus a nested factory type that
 * creates one per activity instance.
 */
package unnamed;

import dagger.android.AndroidInjector;

import jp.garrator.android.pairs.restmode.presentation.setting.RestModeSettingActivity;

public interface RestModeSettingActivityComponent extends AndroidInjector<RestModeSettingActivity> {
    interface Builder extends AndroidInjector.Factory<RestModeSettingActivity> {}
}
