// Stand-in for AndroidAudioConverter's cafe.adriel.androidaudioconverter.callback.IConvertCallback
// (not served): the result of a conversion.
package cafe.adriel.androidaudioconverter.callback

import java.io.File

interface IConvertCallback {
    fun onSuccess(convertedFile: File)
    fun onFailure(error: Exception)
}
