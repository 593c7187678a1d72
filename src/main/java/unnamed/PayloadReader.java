/*
 * Contract for a reader that takes payload bytes through consume, sets up tracks through
 * initTracks, and is told of seeks, discontinuities and packet ends.
 */
package unnamed;

import androidx.media3.common.ParserException;

public interface PayloadReader {
    void consume(ParsableByteArray data) throws ParserException;

    void seek();

    void setDiscontinuity(boolean discontinuity);

    void initTracks(ExtractorOutput extractorOutput, TrackIdGenerator.Generator idGenerator);

    void packetFinished(long timeUs, int flag);
}
