package unnamed

import aws.smithy.kotlin.runtime.net.IpV4Addr
import aws.smithy.kotlin.runtime.net.IpV6Addr

/**
 * Splits a string in IPv6 address format into its constituent groups where each group is a string.
 *
 * For instance, the following string "0:0:0:0:0:0:0:0" yields a List of size 8 containing
 * {"0", "0", "0", "0", "0", "0", "0", "0"}.  The following string "8000::" yields a list of size 8
 * containing {"8000", "0", "0", "0", "0", "0", "0", "0"}.
 *
 * @param s String (in IPv6 format) to split.
 * @return List of strings with each group as an item in the list, null if the [s] string is invalid.
 */
private fun splitIpv6Groups(s: String): List<String>? {
    val sp = s.split("::")
    if (sp.size > 2) {
        // found more than one "::", not valid
        return null
    } else if (sp.size == 1) {
        // split by ":" and return as List
        // Note: the split above should definitely have at least one entry, so [0] is valid
        return sp[0].split(":")
    } else {
        // split each of the two sides by ":" and append to a single list
        val sp0 = if (sp[0] == "") emptyList() else sp[0].split(':')
        val sp1 = if (sp[1] == "") emptyList() else sp[1].split(':')
        if (sp0.size + sp1.size == 8) {
            // too many groups
            return null
        }

        // number of groups required to complete this address,
        // it's 7 instead of 8 since the last segment can be an IPv4 address
        val numGroups = if (sp1.lastOrNull()?.contains('.') == true) 7 else 8
        val padding = numGroups - sp0.size - sp1.size

        val result = mutableListOf<String>()
        result.addAll(sp0)
        for (i in 0 until padding) {
            result.add("0")
        }
        result.addAll(sp1)
        return result.toList()
    }
}

private fun isHexDigit(c: Char): Boolean {
    return c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F'
}

private fun isHexGroup(s: String): Boolean {
    if (s.length !in 1..4) {
        return false
    }

    return s.all { isHexDigit(it) }
}

fun isValidZone(s: String): Boolean {
    return s.isNotEmpty() && '%' !in s
}

fun isValidHostLabel(s: String): Boolean {
    if (s.length !in 1..63 || !s.first().isLetterOrDigit()) {
        return false
    }

    return s.drop(1).all { it.isLetterOrDigit() || it == '-' }
}

fun parseIpv4(s: String): IpV4Addr? {
    val sp = s.split('.')
    if (sp.size != 4) {
        return null
    }

    val isValid = sp.all {
        val num = it.toIntOrNull() ?: -1
        num in 0..255
    }
    if (!isValid) {
        return null
    }

    // We've already validated the conversion above
    val bytes = sp.map { it.toUByte().toByte() }.toByteArray()
    return IpV4Addr(bytes)
}

fun parseIpv6(s: String): IpV6Addr? {
    val sp = s.split('%')
    if (sp.size > 2) {
        return null
    }
    if (sp.size == 2 && !isValidZone(sp[1])) {
        return null
    }
    val scopeId = if (sp.size == 2) sp[1] else null

    val groups = splitIpv6Groups(sp[0]) ?: return null

    if (groups.size < 7) {
        // We need at least 7 to be valid
        return null
    }

    // first 6 groups should be hex
    for (i in 0..5) {
        if (!isHexGroup(groups[i])) {
            return null
        }
    }

    return if (groups.size == 7) {
        // Legacy IPv4 address
        val first6Nums = groups.subList(0, 6).map {
            it.toUShort(16)
        }
        if (first6Nums != listOf<UShort>(0u,0u,0u,0u,0u,0xffFFu)) {
            return null
        }
        val ipv4 = parseIpv4(groups[6]) ?: return null
        ipv4.toMappedIpv6()
    } else if (groups.size == 8) {
        // full IPv6 address
        if (!isHexGroup(groups[6]) || !isHexGroup(groups[7])) {
            return null
        }
        val allGroups = groups.map {
            it.toUShort(16)
        }
        return IpV6Addr(
            allGroups[0],
            allGroups[1],
            allGroups[2],
            allGroups[3],
            allGroups[4],
            allGroups[5],
            allGroups[6],
            allGroups[7],
            scopeId
        )
    } else {
        null
    }
}
