/*
 * Presents a wrapped CameraInternal as a separate camera whose use case notifications go to a
 * listener rather than to the wrapped camera. Control and info are wrapper objects made from the
 * wrapped camera's e() and j() results, while the state observable is read straight from the
 * wrapped camera. The b, c, d and p overrides run a main-thread check before forwarding. h, i and
 * release always throw UnsupportedOperationException.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraInternal;

import java.util.Collection;

/** A {@link CameraInternal} that wraps another camera and forwards use case changes to a listener. */
class VirtualCameraWrapper implements CameraInternal {

    @NonNull
    private final CameraInternal wrappedCamera;
    @NonNull
    private final VirtualCameraControl cameraControl;
    @NonNull
    private final VirtualCameraInfo cameraInfo;
    private final UseCase.a listener;

    /**
     * Constructs {@link VirtualCameraWrapper}.
     *
     * @param wrappedCamera The camera to be wrapped.
     * @param listener The listener that receives the use case changes.
     */
    VirtualCameraWrapper(@NonNull CameraInternal wrappedCamera,
            @NonNull UseCase.a listener,
            @NonNull SharedCamera.ControlFactory cameraControlFactory) {
        this.wrappedCamera = wrappedCamera;
        this.listener = listener;
        // Created once here, so every e() call returns this same control. The factory is passed
        // through to VirtualCameraControl.
        this.cameraControl = new VirtualCameraControl(wrappedCamera.e(), cameraControlFactory);
        // j() returns this same instance, and setZoom updates it.
        this.cameraInfo = new VirtualCameraInfo(wrappedCamera.j());
    }

    /**
     * Forwards use case changes to the listener.
     */
    @Override
    public void b(@NonNull UseCase useCase) {
        // All four use case overrides share this pattern: check the thread first, then pass the
        // same UseCase to the listener method of the same name.
        ThreadChecks.checkMainThread();
        listener.b(useCase);
    }

    @Override
    public void c(@NonNull UseCase useCase) {
        ThreadChecks.checkMainThread();
        listener.c(useCase);
    }

    @Override
    public void d(@NonNull UseCase useCase) {
        ThreadChecks.checkMainThread();
        listener.d(useCase);
    }

    /**
     * Returns the virtual camera control.
     */
    @NonNull
    @Override
    public CameraControlInternal e() {
        return cameraControl;
    }

    /**
     * Not supported.
     */
    @Override
    public void h(@NonNull Collection<UseCase> useCases) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    /**
     * Not supported.
     */
    @Override
    public void i(@NonNull Collection<UseCase> useCases) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    /**
     * Returns the virtual camera info.
     */
    @NonNull
    @Override
    public InternalCameraInfo j() {
        return cameraInfo;
    }

    /**
     * Returns the state of the wrapped camera.
     */
    @NonNull
    @Override
    public ObservableValue<State> m() {
        // Not cached: each call reads the wrapped camera's current observable.
        return wrappedCamera.m();
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean n() {
        // Hard-coded; the wrapped camera's own value is not consulted.
        return false;
    }

    @Override
    public void p(@NonNull UseCase useCase) {
        ThreadChecks.checkMainThread();
        listener.p(useCase);
    }

    /**
     * Passes the value on to the virtual camera info.
     */
    void setZoom(int zoom) {
        cameraInfo.setZoom(zoom);
    }

    /**
     * Not supported.
     */
    @NonNull
    @Override
    public ListenableResult<Void> release() {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }
}
