/*
 * Dagger Android injector for NotificationSettingsActivity, with a nested factory interface that
 * creates the injector per activity.
 */
package unnamed;

import dagger.android.AndroidInjector;

import jp.garrator.android.pairs.setting.ui.NotificationSettingsActivity;

public interface NotificationSettingsActivitySubcomponent extends AndroidInjector<NotificationSettingsActivity> {

    public interface NotificationSettingsActivitySubcomponentBuilder extends AndroidInjector.Factory<NotificationSettingsActivity> {
    }
}
