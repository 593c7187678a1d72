// Remote Config values over the app's defaults: each known key takes the fetched value in its
// default's type (the review dialog flag among them), unknown keys are ignored, the rest keep
// their defaults.
package jp.garrator.android.pairs.system.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.app.ConfigKey
import jp.garrator.android.pairs.core.main.legacy.android.app.ConfigValue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.RemoteValue

class FirebaseRemoteConfigRepositoryTest {
    private fun remote(text: String) = object : RemoteValue {
        override fun asLong() = text.toLong()
        override fun asDouble() = text.toDouble()
        override fun asString() = text
        override fun asByteArray() = text.toByteArray()
        override fun asBoolean() = text.toBooleanStrict()
        override fun getSource() = 2
    }

    @Test
    fun fetchedValuesReplaceTheDefaultsOfTheirKeysOnly() = runBlocking {
        val repository = FirebaseRemoteConfigRepository()
        assertEquals(false, repository.flagFlow.first())

        repository.updateValues(
            mapOf("jp_shows_app_store_review_dialog" to remote("true"), "test_long" to remote("7"), "other" to remote("x"))
        )

        assertEquals(true, repository.flagFlow.first())
        val values = repository.eventsFlow.first().values
        assertEquals(ConfigValue.LongValue(7), values[ConfigKey.TestLong])
        assertEquals(ConfigValue.StringValue("test"), values[ConfigKey.TestString])
        assertEquals(ConfigKey.entries.toSet(), values.keys)
    }
}
