/*
 * Keeps one shared set of rules rebuilt from a JSON string: updateRules clears the set, then
 * loadRules turns each top-level entry into a RemoteRule with a key, a list of values and a value.
 * Readers take copies through allRules or getRuleKeys. Each accessor returns null when
 * CrashShield.isProtected reports its owner, and also when it catches an error, which it first
 * hands to CrashShield.protectCrash.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONException
import org.json.JSONObject

class RemoteRule private constructor(private val keyValue: String, private val valuesValue: List<String>, private val valueValue: String) {
    val key: String?
        get() {
            if (CrashShield.isProtected(this)) {
                return null
            }
            try {
                return keyValue
            } catch (th: Throwable) {
                CrashShield.protectCrash(th, this)
                return null
            }
        }

    val values: List<String>?
        get() {
            if (CrashShield.isProtected(this)) {
                return null
            }
            try {
                // Returns a new list each time, so callers cannot change the list stored in the
                // rule.
                return ArrayList(valuesValue)
            } catch (th: Throwable) {
                CrashShield.protectCrash(th, this)
                return null
            }
        }

    fun getValue(): String? {
        if (CrashShield.isProtected(this)) {
            return null
        }
        try {
            return valueValue
        } catch (th: Throwable) {
            CrashShield.protectCrash(th, this)
            return null
        }
    }

    companion object {
        /**
         * A copy-on-write set, so readers iterate over a snapshot while updateRules replaces the
         * contents. Rules compare by identity, so the set never merges two rules.
         */
        private val rules: MutableSet<RemoteRule> = CopyOnWriteArraySet<RemoteRule>()
        private fun rulesSet(): MutableSet<RemoteRule>? {
            if (CrashShield.isProtected(RemoteRule::class.java)) {
                return null
            }
            try {
                return rules
            } catch (th: Throwable) {
                CrashShield.protectCrash(th, RemoteRule::class.java)
                return null
            }
        }

        val allRules: Set<RemoteRule>
            get() = HashSet(rulesSet()!!)

        fun getRuleKeys(): Set<String?> {
            val keys = HashSet<String?>()
            for (rule in rulesSet()!!) {
                keys.add(rule.key)
            }
            return keys
        }

        fun updateRules(rulesFromServer: String) {
            try {
                // The set is cleared before parsing, so a string that is not valid JSON leaves no
                // rules at all, and the JSONException is swallowed.
                rulesSet()!!.clear()
                loadRules(JSONObject(rulesFromServer))
            } catch (ignored: JSONException) {
            }
        }

        // Each entry maps a rule key to an object with comma-separated values under "k" and a value under "v".
        private fun loadRules(obj: JSONObject) {
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val ruleObject = obj.optJSONObject(key) ?: continue
                val k = ruleObject.optString("k")
                val v = ruleObject.optString("v")
                // Entries with a missing or empty "k" are skipped, and a missing "v" gives an
                // empty value; {"a":{"k":"x,y","v":"1"}} yields key "a", values [x, y] and value
                // "1".
                if (k.isEmpty()) {
                    continue
                }
                rulesSet()!!.add(RemoteRule(key, k.split(","), v))
            }
        }
    }
}
