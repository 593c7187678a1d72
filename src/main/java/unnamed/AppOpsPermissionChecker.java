/*
 * Checks an app op for both the calling process and a given uid. From API 29 on, checkOpPermission
 * queries AppOpsManager without recording anything. On older versions it falls back to
 * noteProxyOpNoThrowCompat, which notes a proxied use of the op. The nested classes hold the
 * platform calls for each side of that version split.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import androidx.annotation.NonNull;

public final class AppOpsPermissionChecker {
    static class ModernAppOpsApi {
        /**
         * A missing AppOpsManager yields 1, AppOpsManager.MODE_IGNORED, instead of throwing. The
         * permission argument is passed straight through as the op name.
         */
        static int checkOp(AppOpsManager appOpsManager, @NonNull String permission, int flags, @NonNull String callingAttributionTag) {
            if (appOpsManager == null) {
                return 1;
            } else {
                return appOpsManager.checkOpNoThrow(permission, flags, callingAttributionTag);
            }
        }

        @NonNull
        static String getOpPackageName(@NonNull Context cntx) {
            return cntx.getOpPackageName();
        }

        static AppOpsManager getAppOpsManager(@NonNull Context cntx) {
            return cntx.getSystemService(AppOpsManager.class);
        }
    }

    static class LegacyAppOpsApi {
        static <T> T getSystemService(Context cntx, Class<T> type) {
            return cntx.getSystemService(type);
        }

        static int noteProxyOp(AppOpsManager appOpsManager, String op, String packageName) {
            return appOpsManager.noteProxyOp(op, packageName);
        }

        static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op, String packageName) {
            return appOpsManager.noteProxyOpNoThrow(op, packageName);
        }

        static String toOpString(String permission) {
            return AppOpsManager.permissionToOp(permission);
        }
    }

    /**
     * The permission argument is used as an op name, so callers should pass the result of
     * permissionToOp. The Binder calling uid is checked with callerPackage first. Only if that
     * returns 0, MODE_ALLOWED, is callerUid checked with this app's op package name. For example,
     * a first result of 1 is returned without the second check. The legacy branch uses neither
     * uid.
     */
    public static int checkOpPermission(@NonNull Context cntx, int callerUid, @NonNull String permission, @NonNull String callerPackage) {
        if (Build.VERSION.SDK_INT >= 29) {
            AppOpsManager am = ModernAppOpsApi.getAppOpsManager(cntx);
            int opMode;

            opMode = ModernAppOpsApi.checkOp(am, permission, Binder.getCallingUid(), callerPackage);

            if (opMode == 0) {
                return ModernAppOpsApi.checkOp(am, permission, callerUid, ModernAppOpsApi.getOpPackageName(cntx));
            } else {
                return opMode;
            }
        } else {
            return noteProxyOpNoThrowCompat(cntx, permission, callerPackage);
        }
    }

    public static int noteProxyOpNoThrowCompat(@NonNull Context cntx, @NonNull String permission, @NonNull String callerPackage) {
        AppOpsManager am = LegacyAppOpsApi.getSystemService(cntx, AppOpsManager.class);

        return LegacyAppOpsApi.noteProxyOpNoThrow(am, permission, callerPackage);
    }

    public static String permissionToOp(@NonNull String permission) {
        return LegacyAppOpsApi.toOpString(permission);
    }
}
