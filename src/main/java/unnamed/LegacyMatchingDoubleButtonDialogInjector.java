/*
 * Dagger Android injector for LegacyMatchingDoubleButtonDialog, paired with a nested
 * AndroidInjector.Factory through which the injector is created.
 */
package unnamed;

import dagger.android.AndroidInjector;
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.LegacyMatchingDoubleButtonDialog;

public interface LegacyMatchingDoubleButtonDialogInjector extends AndroidInjector<LegacyMatchingDoubleButtonDialog> {

    interface LegacyMatchingDoubleButtonDialogInjectorFactory extends AndroidInjector.Factory<LegacyMatchingDoubleButtonDialog> {
    }
}
