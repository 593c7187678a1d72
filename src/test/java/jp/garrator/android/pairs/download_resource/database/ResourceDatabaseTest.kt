// The downloaded-resource database opens in memory; its DAO upserts, reads and deletes rows.
package jp.garrator.android.pairs.download_resource.database

import android.net.Uri
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.Resource.ResourceType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ResourceSchema

/**
 * Each test builds its own in-memory database and closes it before returning.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceDatabaseTest {
    /**
     * Every field except id and alt is fixed, so two rows with the same id differ only in alt. The
     * assertions compare the values that come back with equals, so each field must survive the
     * trip through the schema.
     */
    private fun saved(id: String, alt: String) = Resource.SavedResource(
        Resource.ID(id),
        ResourceType.Stamp,
        Uri.parse("https://example.test/$id.png"),
        ZonedDateTime.parse("2026-01-02T03:04:05+09:00"),
        alt,
        Uri.parse("file:///data/stamp/$id"),
    )

    @Test
    fun upsertReplacesByIdAndDeleteRemovesOnlyTheGivenIds() = runBlocking {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ResourceDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        val dao = database.getResourceDao()
        dao.upsert(listOf(ResourceSchema.fromResource(saved("a", "old")), ResourceSchema.fromResource(saved("b", "b"))))
        // Upserting id a again with a different alt must replace that row rather than add a second
        // one.
        dao.upsert(listOf(ResourceSchema.fromResource(saved("a", "new"))))
        // Compared as a set, since the order in which getAll returns rows is not what this test
        // checks.
        assertEquals(setOf(saved("a", "new"), saved("b", "b")), dao.getAll().map { it.toResource() }.toSet())

        // Only a is named, so b must stay behind.
        dao.deleteByIds(listOf("a"))
        assertEquals(listOf(saved("b", "b")), dao.getAll().map { it.toResource() })
        database.close()
    }
}
