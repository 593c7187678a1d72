/*
 * Dagger Android injector for SelfieVerificationActivity, with a nested AndroidInjector.Factory
 * interface used to create the injector.
 */
package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.selfieverification.ui.liveness.SelfieVerificationActivity;

public interface SelfieVerificationInjector extends AndroidInjector<SelfieVerificationActivity> {

    interface SelfieVerificationActivityFactoryProvider extends AndroidInjector.Factory<SelfieVerificationActivity> {
    }
}
