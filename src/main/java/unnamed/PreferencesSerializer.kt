/*
 * Reads a DataStore preferences proto from a stream. A malformed protobuf is reported as a
 * `CorruptionException` instead of the protobuf exception.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream

class PreferencesSerializer {
    companion object {
        @Throws(IOException::class)
        fun parse(input: InputStream): PreferencesProto.PreferenceMap {
            try {
                return PreferencesProto.PreferenceMap.parseFrom(input)
            } catch (e: InvalidProtocolBufferException) {
                // A `CorruptionException` lets DataStore treat the file as corrupt, while other
                // `IOException`s still pass through unchanged.
                throw CorruptionException(message = "Unable to parse preferences proto.", cause = e)
            }
        }
    }
}
