package unnamed

import androidx.datastore.core.CorruptionException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Interface that allows to implement typed serializers.
 */
interface DataSerializer<T> {

    /**
     * Default value.
     */
    val defaultValue: T

    /**
     * Reads data of type [T] from provided [input] and returns read data item.
     */
    @Throws(CorruptionException::class)
    suspend fun readFrom(input: InputStream): T

    /**
     * Writes typed data [t] to the provided [output].
     */
    @Throws(IOException::class)
    suspend fun writeTo(t: T, output: OutputStream)
}
