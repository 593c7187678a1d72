/*
 * Decides once, at construction, whether the camera or device has any of three known surface
 * quirks, and when it does, calls d() on every DeferrableSurface in the list handed to
 * closeSurfaces.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.Iterator;
import java.util.List;

public class DeferrableSurfaceCloser {
   /**
    * Taken from the device quirk set, while the other two flags come from the camera quirk set.
    */
   private final boolean textureViewClosed;
   private final boolean previewOrientationIncorrect;
   private final boolean secondarySessionFail;

   public DeferrableSurfaceCloser(@NonNull QuirkSet cameraQuirks, @NonNull QuirkSet deviceQuirks) {
      this.textureViewClosed = deviceQuirks.contains(TextureViewIsClosedQuirk.class);
      this.previewOrientationIncorrect = cameraQuirks.contains(PreviewOrientationIncorrectQuirk.class);
      this.secondarySessionFail = cameraQuirks.contains(ConfigureSurfaceToSecondarySessionFailQuirk.class);
   }

   public void closeSurfaces(List<DeferrableSurface> surfaces) {
      // Does nothing unless a quirk flag is set; a null list is skipped, while an empty list still
      // reaches the final call to androidx.camera.core.v.a.
      if (this.needsForceClose() && surfaces != null) {
         Iterator<DeferrableSurface> iterator = surfaces.iterator();

         while(iterator.hasNext()) {
            iterator.next().d();
         }

         androidx.camera.core.v.a("ForceCloseDeferrableSurface", "deferrableSurface closed");
      }

   }

   public boolean needsForceClose() {
      return this.textureViewClosed || this.previewOrientationIncorrect || this.secondarySessionFail;
   }
}
