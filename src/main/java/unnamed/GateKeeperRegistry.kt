/*
 * Caches gate keepers in nested concurrent maps, keyed first by app id and then by gate keeper
 * name. A put replaces an app's whole set at once, and a find returns a list copied from the map,
 * or null for an unknown app.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

public class GateKeeperRegistry {

    private val gateKeepersByApp: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> = ConcurrentHashMap()


    public fun findGateKeepers(appId: String): List<GateKeeper>? {
        val gateKeepersMap = gateKeepersByApp[appId] ?: return null
        val gateKeepers = ArrayList<GateKeeper>(gateKeepersMap.size)
        for (entry in gateKeepersMap.entries) {
            gateKeepers.add(entry.value)
        }
        return gateKeepers
    }

    public fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>()
        for (gateKeeper in gateKeeperList) {
            // If two gate keepers share a name, the later one in the list wins.
            gateKeeperMap[gateKeeper.name] = gateKeeper
        }
        gateKeepersByApp[appId] = gateKeeperMap
    }

}
