/*
 * Downloads a URL into a file on an AsyncTask worker thread, then calls the listener on the main
 * thread. doInBackground reads the content length from one instrumented connection. It then reads
 * exactly that many bytes from a separately opened stream into memory and writes them to destFile.
 * Any Exception gives false, and other Throwables go to CrashGuard and give null.
 */
package unnamed

import android.os.AsyncTask
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.DataInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection

class DownloadTask(
    private val uriStr: String,
    private val destFile: File,
    private val onSuccess: OnDownloadListener
) : AsyncTask<String?, Int?, Boolean?>() {
    interface OnDownloadListener {
        fun onDownloaded(destFile: File)
    }


    public override fun doInBackground(vararg args: String?): Boolean? {
        if (CrashGuard.isObjectDisabled(this)) {
            return null
        }
        return try {
            try {
                val url = URL(uriStr)
                val cnn = (FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection)
                val len: Int = cnn.getContentLength()
                // URLConnection reports an unknown length as -1, so responses without a declared
                // length are never saved.
                if (len < 0) {
                    throw IOException("Unknown content length")
                }
                val fin: DataInputStream =
                    DataInputStream(FirebasePerfUrlConnection.openStream(url))
                val b = fin.use { readExactly(it, len) }
                val fout: DataOutputStream =
                    DataOutputStream(FileOutputStream(destFile))
                fout.use {
                    it.write(b)
                    it.flush()
                }
                true
            } catch (e: Exception) {
                false
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, this)
            null
        }

    }

    private fun readExactly(input: DataInputStream, len: Int): ByteArray {
        // Capacity is capped at 8192 to avoid a large upfront allocation. For example, len 20000
        // reads 8192, then 8192, then 3616 bytes.
        val out = ByteArrayOutputStream(minOf(len, 8192))
        val buf = ByteArray(8192)
        var remaining = len
        while (remaining > 0) {
            val n = input.read(buf, 0, minOf(buf.size, remaining))
            // A stream that ends before len bytes throws EOFException, which the inner catch turns
            // into false.
            if (n < 0) {
                throw EOFException()
            }
            out.write(buf, 0, n)
            remaining -= n
        }
        return out.toByteArray()
    }

    override protected fun onPostExecute(isDownloaded: Boolean?) {
        if (CrashGuard.isObjectDisabled(this)) {
            return
        }
        try {
            // Only true calls the listener. A null result throws here and is passed to CrashGuard.
            if (isDownloaded!!) {
                onSuccess.onDownloaded(destFile)
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, this)
        }
    }
}
