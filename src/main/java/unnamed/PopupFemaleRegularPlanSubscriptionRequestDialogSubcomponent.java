package unnamed;

import dagger.android.AndroidInjector;

import jp.garrator.android.pairs.popup.presentation.femaleregularplan.PopupFemaleRegularPlanSubscriptionRequestDialog;

public interface PopupFemaleRegularPlanSubscriptionRequestDialogSubcomponent
    extends AndroidInjector<PopupFemaleRegularPlanSubscriptionRequestDialog> {
  /** Factory for creating this subcomponent. */
  interface InjectorFactory
      extends AndroidInjector.Factory<PopupFemaleRegularPlanSubscriptionRequestDialog> {}
}
