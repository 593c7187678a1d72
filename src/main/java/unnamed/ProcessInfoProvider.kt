/*
 * Describes this app's processes from ActivityManager. getCurrentProcess looks up its own pid in
 * getRunningProcesses, and if the pid is not there it builds an entry from getProcessName with
 * importance 0.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.android.gms.common.util.ProcessUtils

object ProcessInfoProvider {
    fun getCurrentProcess(context: Context): ProcessInfo {
        return getRunningProcesses(context).firstOrNull {
            it.pid == Process.myPid()
        } ?: ProcessInfo(
            processName = getProcessName(),
            pid = Process.myPid(),
            importance = 0,
            importantForContinuation = false
        )
    }
    fun getProcessName(): String {
        // Tries the newest API first: Process.myProcessName from Android 13,
        // Application.getProcessName from Android 9, then ProcessUtils, and an empty string if
        // that returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Process.myProcessName()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()?.let { return it }
        }
        return ProcessUtils.getMyProcessName() ?: ""
    }
    fun getRunningProcesses(context: Context): List<ProcessInfo> {
        val processName = context.applicationInfo.processName
        val uid = context.applicationInfo.uid

        // A missing ActivityManager or a null process list gives an empty list.
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.runningAppProcesses
            .orEmpty()
            .asSequence()
            .filterNotNull()
            .filter { it.uid == uid }
            .map { info ->
                ProcessInfo(
                    processName = info.processName,
                    pid = info.pid,
                    importance = info.importance,
                    importantForContinuation = info.processName == processName
                )
            }
            .toList()
    }
}
