/*
 * Shows a mutable map entry under converted key and value types, writing changes back to the
 * source entry.
 */
package unnamed

internal class MappedEntry<KSrc, KDest, VSrc, VDest> constructor(
    private val src: MutableMap.MutableEntry<KSrc, VSrc>,
    private val kSrc2Dest: (KSrc) -> KDest,
    private val vSrc2Dest: (VSrc) -> VDest,
    private val vDest2Src: (VDest) -> VSrc,
) : AbstractMappedEntry<KSrc, KDest, VSrc, VDest>(
    src,
    kSrc2Dest,
    vSrc2Dest,
), MutableMap.MutableEntry<KDest, VDest> {
    /**
     * The new value is converted back and stored in src, and the old value src returns is
     * converted forward.
     */
    override fun setValue(newValue: VDest): VDest {
        return vSrc2Dest(src.setValue(vDest2Src(newValue)))
    }
}
