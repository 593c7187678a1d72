/*
 * Stand-in for WebRTC's native metrics histogram (org.webrtc.Histogram, whose three members are JNI calls into the
 * native media engine, not loaded here): the camera session (Camera1Session) creates its histograms when its class
 * loads and adds a sample at each start and stop; here they record nothing, so the camera capture opens and stops.
 */
package org.webrtc;

class Histogram {
    private Histogram() {
    }

    public static Histogram createCounts(String name, int min, int max, int bucketCount) {
        return new Histogram();
    }

    public static Histogram createEnumeration(String name, int max) {
        return new Histogram();
    }

    public void addSample(int sample) {
    }
}
