/*
 * Declares callbacks for a surface request and for processor output, either of which may fail with
 * ProcessingException.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.ProcessingException;
import androidx.camera.core.SurfaceRequest;

public interface SurfaceRequestProcessor {

    void onSurfaceRequested(@NonNull SurfaceRequest request) throws ProcessingException;

    void onSurfaceOutput(@NonNull ProcessorOutput surfaceOutput) throws ProcessingException;
}
