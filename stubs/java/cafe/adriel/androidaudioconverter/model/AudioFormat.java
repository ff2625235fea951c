// Stand-in for AndroidAudioConverter's AudioFormat (cafe.adriel.androidaudioconverter, not served):
// the target format the app converts to.
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    MP3
}
