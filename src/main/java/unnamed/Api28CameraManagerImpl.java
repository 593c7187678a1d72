package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

/** Implementation of {@link CameraManagerImpl} that works around a shutter sound failure on API 28. */
class Api28CameraManagerImpl extends CameraManagerImpl {

    Api28CameraManagerImpl(@NonNull Context context) {
        super(context, null);
    }

    static Api28CameraManagerImpl create(@NonNull Context context) {
        return new Api28CameraManagerImpl(context);
    }

    /** Returns true if the {@code throwable} comes from the shutter sound call on API 28. */
    private boolean isShutterSoundBug(@NonNull Throwable throwable) {
        return Build.VERSION.SDK_INT == 28 && isShutterSoundStackFrame(throwable);
    }

    private static boolean isShutterSoundStackFrame(@NonNull Throwable aRunTimeException) {
        if (!aRunTimeException.getClass().equals(RuntimeException.class)) {
            return false;
        }
        StackTraceElement[] stackTrace = aRunTimeException.getStackTrace();
        if (stackTrace == null || stackTrace.length < 1) {
            return false;
        }
        return "_enableShutterSound".equals(stackTrace[0].getMethodName());
    }

    private void throwCameraAccessException(@NonNull Throwable cause) throws CameraAccessExceptionCompat {
        throw new CameraAccessExceptionCompat(10001, cause);
    }

    @Override
    public void registerAvailabilityCallback(@NonNull Executor executor,
                  @NonNull CameraManager.AvailabilityCallback callback) {
        cameraManager.registerAvailabilityCallback(executor, callback);
    }

    @NonNull
    @Override
    public CameraCharacteristics getCameraCharacteristics(@NonNull String cameraId) throws CameraAccessExceptionCompat {
        try {
            return super.getCameraCharacteristics(cameraId);
        } catch (RuntimeException e) {
            if (isShutterSoundBug(e)) {
                throwCameraAccessException(e);
            }
            throw e;
        }
    }

    @Override
    public void openCamera(@NonNull String cameraId, @NonNull Executor executor, @NonNull CameraDevice.StateCallback callback) throws CameraAccessExceptionCompat {
        try {
            cameraManager.openCamera(cameraId, executor, callback);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        } catch (IllegalArgumentException | SecurityException e) {
            throw e;
        } catch (RuntimeException e) {
            if (isShutterSoundBug(e)) {
                throwCameraAccessException(e);
            }
            throw e;
        }
    }

    @Override
    public void unregisterAvailabilityCallback(@NonNull CameraManager.AvailabilityCallback callback) {
        cameraManager.unregisterAvailabilityCallback(callback);
    }
}
