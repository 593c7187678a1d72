/*
 * WebRTC types under the names that the call stack's capture and peer code import from here
 * (VideoCapturer is the camera capturer with its events and switch handlers, TextureHelperFactory
 * the SurfaceTextureHelper).
 */
package unnamed

typealias CameraEnumerator = org.webrtc.CameraEnumerator
typealias CapturerObserver = org.webrtc.CapturerObserver
typealias VideoCapturer = org.webrtc.CameraVideoCapturer
typealias TextureHelperFactory = org.webrtc.SurfaceTextureHelper
typealias MediaConstraints = org.webrtc.MediaConstraints
typealias VideoRenderer = org.webrtc.VideoSink
