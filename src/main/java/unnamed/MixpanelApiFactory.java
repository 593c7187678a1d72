/*
 * Factory that supplies the MixpanelAPI built by AppModule4.provideMixpanel from the application
 * and an Environment2 value; get resolves both providers on each call and delegates to the static
 * provideMixpanel.
 */
package unnamed;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

public final class MixpanelApiFactory implements Factory<MixpanelAPI> {
   private final AppModule4 module;
   private final Provider3<Application> application;
   /**
    * Named trackerConfig but typed Environment2; it becomes the second argument of
    * module.provideMixpanel.
    */
   private final Provider3<Environment2> trackerConfig;

   public MixpanelApiFactory(AppModule4 module, Provider3<Application> application, Provider3<Environment2> trackerConfig) {
      this.module = module;
      this.application = application;
      this.trackerConfig = trackerConfig;
   }

   public static MixpanelApiFactory create(AppModule4 module, Provider3<Application> application, Provider3<Environment2> trackerConfig) {
      return new MixpanelApiFactory(module, application, trackerConfig);
   }

   public static MixpanelAPI provideMixpanel(AppModule4 module, Application application, Environment2 trackerConfig) {
      // The module's result is routed through Preconditions3.checkNotNullFromProvides before being
      // returned.
      return Preconditions3.checkNotNullFromProvides(module.provideMixpanel(application, trackerConfig));
   }

   @Override
   public MixpanelAPI get() {
      return provideMixpanel(this.module, this.application.get(), this.trackerConfig.get());
   }
}
