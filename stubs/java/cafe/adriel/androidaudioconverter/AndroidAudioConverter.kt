// Stand-in for AndroidAudioConverter's cafe.adriel.androidaudioconverter.AndroidAudioConverter
// (not served; the original runs FFmpeg). Without encoders, it reads the input's 16-bit PCM (a WAV
// file, or raw PCM taken as 16 kHz mono) and writes it as a WAV container into a file named with
// the requested format's extension, next to the input. Like FFmpeg it refuses to write over its
// input. Works on a background thread; the callback runs on the main thread.
package cafe.adriel.androidaudioconverter

import android.content.Context
import android.os.Handler
import android.os.Looper
import cafe.adriel.androidaudioconverter.callback.IConvertCallback
import cafe.adriel.androidaudioconverter.model.AudioFormat
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

class AndroidAudioConverter private constructor() {
    private var file: File? = null
    private var format: AudioFormat? = null
    private var callback: IConvertCallback? = null

    fun setFile(originalFile: File) = apply { file = originalFile }
    fun setFormat(format: AudioFormat) = apply { this.format = format }
    fun setCallback(callback: IConvertCallback) = apply { this.callback = callback }

    fun convert() {
        val input = file
        val target = format
        val main = Handler(Looper.getMainLooper())
        Thread {
            val outcome: Any = try {
                if (input == null || !input.exists()) throw IOException("File not exists")
                if (!input.canRead()) throw IOException("Can't read the file. Missing permission?")
                if (target == null) throw IOException("No target format")
                val output = File(input.parentFile, input.nameWithoutExtension + "." + target.format)
                if (output.absolutePath == input.absolutePath) {
                    throw IOException("Output file is the same as the input: ${input.path}")
                }
                writeWav(output, readPcm(input.readBytes()))
                output
            } catch (e: Exception) {
                e
            }
            main.post {
                if (outcome is File) callback?.onSuccess(outcome) else callback?.onFailure(outcome as Exception)
            }
        }.start()
    }

    private class Pcm(val data: ByteArray, val offset: Int, val length: Int, val rate: Int, val channels: Int, val bits: Int)

    private fun readPcm(bytes: ByteArray): Pcm {
        val buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        if (bytes.size < 12 || String(bytes, 0, 4) != "RIFF" || String(bytes, 8, 4) != "WAVE") {
            return Pcm(bytes, 0, bytes.size, 16000, 1, 16)
        }
        var rate = 16000
        var channels = 1
        var bits = 16
        var pos = 12
        while (pos + 8 <= bytes.size) {
            val id = String(bytes, pos, 4)
            val size = buf.getInt(pos + 4)
            val body = pos + 8
            when (id) {
                "fmt " -> {
                    if (buf.getShort(body).toInt() != 1) throw IOException("Not PCM audio")
                    channels = buf.getShort(body + 2).toInt()
                    rate = buf.getInt(body + 4)
                    bits = buf.getShort(body + 14).toInt()
                }
                "data" -> {
                    // a recorder that never patched the header leaves 0 or too large a size
                    val length = if (size <= 0 || body + size > bytes.size) bytes.size - body else size
                    return Pcm(bytes, body, length, rate, channels, bits)
                }
            }
            pos = body + size + (size and 1)
        }
        throw IOException("WAV file without data")
    }

    private fun writeWav(output: File, pcm: Pcm) {
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        val blockAlign = pcm.channels * pcm.bits / 8
        header.put("RIFF".toByteArray()).putInt(36 + pcm.length).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(pcm.channels.toShort())
            .putInt(pcm.rate).putInt(pcm.rate * blockAlign).putShort(blockAlign.toShort())
            .putShort(pcm.bits.toShort())
            .put("data".toByteArray()).putInt(pcm.length)
        output.outputStream().use {
            it.write(header.array())
            it.write(pcm.data, pcm.offset, pcm.length)
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = AndroidAudioConverter()
    }
}
