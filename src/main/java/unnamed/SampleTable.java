/*
 * Holds one track's fixed description: ids, type, timing values in microseconds, a media3 format,
 * a flag word, and parallel offsets and sizes arrays. Chunks are reachable only through getChunk.
 * The constructor sets every field once, and the arrays are kept by reference, so later writes by
 * the caller show through here.
 */
package unnamed;

public final class SampleTable {

    public final int trackId;

    public final int trackType;

    public final long durationUs;

    public final long timeUs;

    public final long offsetUs;

    public final androidx.media3.common.a format;

    public final int chunkCount;

    private final SampleChunk[] chunks;

    public final int flags;

    public final long[] offsets;

    public final long[] sizes;

    public SampleTable(final int trackId, final int trackType, final long durationUs,
            final long timeUs, final long offsetUs, final androidx.media3.common.a format,
            final int chunkCount, final SampleChunk[] chunks, final int flags,
            final long[] offsets, final long[] sizes) {
        this.trackId = trackId;
        this.trackType = trackType;
        this.durationUs = durationUs;
        this.timeUs = timeUs;
        this.offsetUs = offsetUs;
        this.format = format;
        this.chunkCount = chunkCount;
        this.chunks = chunks;
        this.flags = flags;
        this.offsets = offsets;
        this.sizes = sizes;
    }

    /**
     * Returns the sample chunk for the supplied index.
     *
     * @param index The index of the sample chunk to return.
     * @return The sample chunk or {@code null} if there are no chunks.
     */
    public SampleChunk getChunk(final int index) {
        // A null chunks array yields null for any index. Otherwise index must lie in 0 to
        // chunks.length - 1, or an ArrayIndexOutOfBoundsException is thrown; chunkCount is not
        // consulted.
        return (chunks == null) ? null : chunks[index];
    }
}
