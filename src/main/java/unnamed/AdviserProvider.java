/*
 * Obtains the Adviser for an AdviserActivity by delegating to AdviserModule.getAdviser and passing
 * the result through Preconditions3.checkNotNull before returning it.
 */
package unnamed;

import jp.garrator.android.pairs.adviser.ui.AdviserActivity;
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser;

public final class AdviserProvider implements Factory<Adviser> {
    public static Adviser provideAdviser(AdviserModule module, AdviserActivity adviserActivity) {
        return Preconditions3.checkNotNull(module.getAdviser(adviserActivity));
    }
}
