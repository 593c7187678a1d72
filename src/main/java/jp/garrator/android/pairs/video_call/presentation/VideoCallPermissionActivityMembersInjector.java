/*
 * Sets the screen router and the ViewModel factory on a VideoCallPermissionActivity. The factory
 * is stored in viewModelFactory, and the two setters do not depend on each other.
 */
package jp.garrator.android.pairs.video_call.presentation;

import unnamed.ScreenIntentRouter;

public final class VideoCallPermissionActivityMembersInjector {
  public static void injectDependency(VideoCallPermissionActivity instance,
      ScreenIntentRouter appRouter) {
    instance.appRouter = appRouter;
  }

  public static void injectViewModelFactory(VideoCallPermissionActivity instance,
      VideoCallPermissionViewModel.VideoCallPermissionViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
