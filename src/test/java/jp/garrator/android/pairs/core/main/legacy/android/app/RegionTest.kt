/*
 * The region rules: the region of a time zone and of a language, and the legal drinking and
 * smoking age that each region's toggle hands to unnamed/Region.kt.
 */
package jp.garrator.android.pairs.core.main.legacy.android.app

import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.isVersionAtLeast

class RegionTest {

    @Test
    fun findsTheRegionOfAZoneAndOfALanguage() {
        assertEquals(Region.Japan, Region.fromZoneId(ZoneId.of("Asia/Tokyo")))
        assertEquals(Region.Korea, Region.fromZoneId(ZoneId.of("Asia/Seoul")))
        assertNull(Region.fromZoneId(ZoneId.of("Europe/Paris")))
        assertEquals(Region.Korea, Region.fromLanguage("ko"))
        assertEquals(Region.Japan, Region.fromLanguage("en"))
    }

    @Test
    fun legalAgeIsTwentyInJapanAndNineteenInKorea() {
        assertTrue(Region.Japan.toggle.ageRequirement().isVersionAtLeast(20))
        assertFalse(Region.Japan.toggle.ageRequirement().isVersionAtLeast(19))
        assertTrue(Region.Korea.toggle.ageRequirement().isVersionAtLeast(19))
        assertFalse(Region.Korea.toggle.ageRequirement().isVersionAtLeast(18))
    }
}
