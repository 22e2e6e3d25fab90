// Stand-in for AndroidAudioConverter's cafe.adriel.androidaudioconverter.model.AudioFormat (not
// served): the target formats, each named by its file extension.
package cafe.adriel.androidaudioconverter.model

enum class AudioFormat {
    AAC, MP3, M4A, WMA, WAV, FLAC;

    val format: String get() = name.lowercase()
}
