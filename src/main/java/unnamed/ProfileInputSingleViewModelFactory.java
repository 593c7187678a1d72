/*
 * Factory that builds a ProfileInputSingleViewModel from seven providers. get resolves every
 * provider and passes the results to newInstance, which calls the view model constructor, so each
 * get returns a new view model. create and newInstance are static entry points for wiring code
 * that holds either providers or already resolved values.
 */
package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType;
import jp.garrator.android.pairs.mypage.domain.usecase.MeProfileUseCase;
import jp.garrator.android.pairs.mypage.ui.selection.ProfileInputSingleViewModel;
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionActionCreator;

public final class ProfileInputSingleViewModelFactory implements Factory<ProfileInputSingleViewModel> {
   private final Provider3<Application> application;
   private final Provider3<ReducerStore<AppState, AppAction, Reducer>> store;
   private final Provider3<ProfileType.Input.Single> input;
   /**
    * osInfo supplies the ProfileRepository, whose profile master flow reaches the view model, and
    * tracker the MeRepository.
    */
   private final Provider3<ProfileRepository> osInfo;
   private final Provider3<MeRepository> tracker;
   private final Provider3<MeProfileUseCase> meProfileUseCase;
   private final Provider3<ProfileSelectionActionCreator> actionCreator;

   public ProfileInputSingleViewModelFactory(Provider3<Application> application, Provider3<ReducerStore<AppState, AppAction, Reducer>> store, Provider3<ProfileType.Input.Single> input, Provider3<ProfileRepository> osInfo, Provider3<MeRepository> tracker, Provider3<MeProfileUseCase> meProfileUseCase, Provider3<ProfileSelectionActionCreator> actionCreator) {
      this.application = application;
      this.store = store;
      this.input = input;
      this.osInfo = osInfo;
      this.tracker = tracker;
      this.meProfileUseCase = meProfileUseCase;
      this.actionCreator = actionCreator;
   }

   public static ProfileInputSingleViewModelFactory create(Provider3<Application> application, Provider3<ReducerStore<AppState, AppAction, Reducer>> store, Provider3<ProfileType.Input.Single> input, Provider3<ProfileRepository> osInfo, Provider3<MeRepository> tracker, Provider3<MeProfileUseCase> meProfileUseCase, Provider3<ProfileSelectionActionCreator> actionCreator) {
      return new ProfileInputSingleViewModelFactory(application, store, input, osInfo, tracker, meProfileUseCase, actionCreator);
   }

   /**
    * The view model takes the ProfileRepository's profile master flow and the inputs in its own
    * constructor's order.
    */
   public static ProfileInputSingleViewModel newInstance(Application application, ReducerStore<AppState, AppAction, Reducer> store, ProfileType.Input.Single input, ProfileRepository osInfo, MeRepository tracker, MeProfileUseCase meProfileUseCase, ProfileSelectionActionCreator actionCreator) {
      return new ProfileInputSingleViewModel(application, store, meProfileUseCase, actionCreator, osInfo.getProfileMasterFlow(), tracker, input);
   }

   @Override
   public ProfileInputSingleViewModel get() {
      // Providers are resolved in field order on every call and nothing is cached here, so any
      // sharing of the store or repositories depends on the providers themselves.
      return newInstance(this.application.get(), this.store.get(), this.input.get(), this.osInfo.get(), this.tracker.get(), this.meProfileUseCase.get(), this.actionCreator.get());
   }
}
