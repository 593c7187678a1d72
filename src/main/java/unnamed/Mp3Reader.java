/*
 * Splits a stream of MPEG audio bytes into frames for a TrackOutput using a three-state machine
 * kept across consume calls. State 0 scans for the sync pattern, state 1 collects the 4-byte
 * header, and state 2 copies the rest of the frame. createTracks must run first, packetFinished
 * supplies the timestamp for the next completed frame, and seek resets the machine. The output
 * format is sent once, from the first valid header.
 */
package unnamed;

import androidx.media3.common.Format;

public final class Mp3Reader implements PayloadReader {
    /**
     * Total frame length in bytes from the last valid header, header included.
     */
    private int frameSize;
    private TrackOutput trackOutput;
    private final MpegAudioUtil.Header header;
    private final ParsableByteArray headerBuffer;
    private final String language;
    /**
     * Whether the last scanned byte was 0xFF. It is kept across consume calls, so a sync pair
     * split between buffers is still found.
     */
    private boolean prevByteFF;
    private final int sampleRate;
    private int state;
    /**
     * Bytes of the current frame gathered so far: 2 after the sync pair, 4 after the header, then
     * rising to frameSize.
     */
    private int syncBytes;
    private String trackId;
    private boolean formatSent;
    private long frameDurationUs;

    public Mp3Reader() {
        this(null, 0);
    }

    /**
     * Looks for a 0xFF byte followed by a byte with its top three bits set, for example FF then
     * E3. On a match it leaves the buffer just past the second byte, copies that byte into
     * headerBuffer slot 1 and moves to state 1. Otherwise it consumes the whole buffer.
     */
    private void findSyncWord(ParsableByteArray parsableByteArray) {
        byte[] data = parsableByteArray.getData();
        int position = parsableByteArray.getPosition();
        int limit = parsableByteArray.limit();
        while (position < limit) {
            byte b = data[position];
            boolean found = true;
            boolean isFF = (b & 255) == 255;
            if (!this.prevByteFF || (b & 224) != 224) {
                found = false;
            }
            this.prevByteFF = isFF;
            if (found) {
                parsableByteArray.setPosition(position + 1);
                this.prevByteFF = false;
                this.headerBuffer.getData()[1] = data[position];
                this.syncBytes = 2;
                this.state = 1;
                return;
            }
            position++;
        }
        parsableByteArray.setPosition(limit);
    }

    private void readHeader(ParsableByteArray parsableByteArray) {
        // Reads only what the header still needs. For example, with syncBytes 2 and one byte left,
        // it reads 1 byte and finishes on the next consume.
        int min = Math.min(parsableByteArray.bytesLeft(), 4 - this.syncBytes);
        parsableByteArray.readBytes(this.headerBuffer.getData(), this.syncBytes, min);
        int read = this.syncBytes + min;
        this.syncBytes = read;
        if (read >= 4) {
            this.headerBuffer.setPosition(0);
            if (this.header.setForHeaderData(this.headerBuffer.readInt())) {
                MpegAudioUtil.Header frameHeader = this.header;
                this.frameSize = frameHeader.frameSize;
                if (!this.formatSent) {
                    // For 1152 samples at 44100 Hz this gives 1152000000 / 44100 = 26122
                    // microseconds, truncated by integer division.
                    this.frameDurationUs = (((long) frameHeader.samplesPerFrame) * 1000000) / ((long) frameHeader.sampleRate);
                    this.trackOutput.format(new Format.Builder().a0(this.trackId).o0(frameHeader.mimeType).f0(4096).N(frameHeader.channels).p0(frameHeader.sampleRate).e0(this.language).m0(this.sampleRate).build());
                    this.formatSent = true;
                }
                this.headerBuffer.setPosition(0);
                // The header is written first, so each sample holds the whole frame.
                this.trackOutput.sampleData(this.headerBuffer, 4);
                this.state = 2;
                return;
            }
            this.syncBytes = 0;
            this.state = 0;
        }
    }

    private void readPayload(ParsableByteArray parsableByteArray) {
        // Entering with syncBytes 4 and frameSize 417, this copies 413 more bytes, possibly across
        // several consume calls.
        int min = Math.min(parsableByteArray.bytesLeft(), this.frameSize - this.syncBytes);
        this.trackOutput.sampleData(parsableByteArray, min);
        this.syncBytes += min;
        if (this.syncBytes >= this.frameSize) {
            // A timestamp must have come from packetFinished since construction or the last seek,
            // or checkState fails.
            Assertions.checkState(this.timeUs != -9223372036854775807L);
            this.trackOutput.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
            // Advances the clock so later frames from the same packet get increasing timestamps.
            this.timeUs += this.frameDurationUs;
            this.syncBytes = 0;
            this.state = 0;
        }
    }

    @Override
    public void consume(ParsableByteArray parsableByteArray) {
        Assertions.checkStateNotNull(this.trackOutput);
        while (parsableByteArray.bytesLeft() > 0) {
            int currentState = this.state;
            if (currentState == 0) {
                findSyncWord(parsableByteArray);
            } else if (currentState == 1) {
                readHeader(parsableByteArray);
            } else if (currentState == 2) {
                readPayload(parsableByteArray);
            } else {
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        this.trackId = idGenerator.getFormatId();
        this.trackOutput = extractorOutput.track(idGenerator.getTrackId(), 1);
    }

    @Override
    public void packetFinished(long timeUs, int flags) {
        this.timeUs = timeUs;
    }

    @Override
    public void seek() {
        this.state = 0;
        this.syncBytes = 0;
        this.prevByteFF = false;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public void setDiscontinuity(boolean discontinuity) {
    }

    private long timeUs;

    public Mp3Reader(String language, int sampleRate) {
        this.state = 0;
        ParsableByteArray parsableByteArray = new ParsableByteArray(4);
        this.headerBuffer = parsableByteArray;
        // Slot 0 is preset to 0xFF because findSyncWord copies only the second sync byte, and the
        // first is 0xFF by definition of a match.
        parsableByteArray.getData()[0] = -1;
        this.header = new MpegAudioUtil.Header();
        this.timeUs = -9223372036854775807L;
        this.language = language;
        this.sampleRate = sampleRate;
    }
}
