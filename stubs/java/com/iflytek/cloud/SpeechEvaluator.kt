// Stand-in for iFlytek's com.iflytek.cloud.SpeechEvaluator (not served; the original sends the
// audio to a cloud scoring service). This one scores on the device, from the audio written to the
// session (16-bit PCM: a WAV file's bytes, or raw PCM at the "sample_rate" parameter, 16000 by
// default) and the reference text: loudness, voiced length against the syllables of the text, and
// continuity. No pronunciation model: it tells how much and how steadily someone spoke, not how well.
// As the SDK does: written audio counts only with "audio_source" -1 (else the SDK's own microphone
// is the source), and a destroyed evaluator starts no session (createEvaluator makes a new one).
//
// The result XML (category = the "category" parameter, default read_sentence; positions in 10 ms
// frames; scores 0-100 with six decimals):
//   <?xml version="1.0" ?>
//   <xml_result>
//     <read_word lan="cn" type="study" version="7,0,0,1024">
//       <rec_paper>
//         <read_word beg_pos content end_pos except_info fluency_score integrity_score is_rejected
//                    time_len total_score>
//           <sentence beg_pos content end_pos time_len total_score>
//             <word beg_pos content end_pos symbol time_len total_score>      one per "|" word
//               <syll beg_pos content dp_message end_pos rec_node_type="paper" symbol time_len>
//                 <phone beg_pos content dp_message end_pos is_yun perr_msg time_len/>
// except_info: 0 scored; 28689 no audio (under 0.1 s); 28673 silence; 28675 volume too low;
// 28690 clipped. Any non-zero except_info comes with total_score 0 and is_rejected="true".
// dp_message of a syll: 0 read, 16 missed (no voiced frame in its part of the speech).
// The reference text is the customizer form: an optional "<customizer: interphonic>" line, then
// the Chinese words joined by "|", then their pinyin (tone numbers) joined by "|".
package com.iflytek.cloud

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.sqrt

class SpeechEvaluator private constructor() {
    private val params = HashMap<String, String>()
    private val main = Handler(Looper.getMainLooper())
    private var session: Session? = null
    private var destroyed = false

    private class Session(val text: String, val listener: EvaluatorListener, val params: Map<String, String>) {
        val audio = ByteArrayOutputStream()
        val id = "ise" + UUID.randomUUID().toString().replace("-", "").take(16)
    }

    @Synchronized
    fun setParameter(key: String, value: String?): Boolean {
        if (value == null) params.remove(key) else params[key] = value
        return true
    }

    /** Opens a session for [text]; the audio follows through writeAudio. 0 on success. */
    @Synchronized
    fun startEvaluating(text: String, params: String?, listener: EvaluatorListener): Int {
        if (destroyed) return ERROR_DESTROYED
        val all = HashMap(this.params)
        params?.split(",")?.forEach { pair ->
            val kv = pair.split("=", limit = 2)
            if (kv.size == 2) all[kv[0].trim()] = kv[1].trim()
        }
        val s = Session(text, listener, all)
        session = s
        main.post {
            listener.onEvent(EVENT_SESSION_ID, 0, 0, Bundle().apply { putString("session_id", s.id) })
            listener.onBeginOfSpeech()
        }
        return 0
    }

    @Synchronized
    fun writeAudio(buffer: ByteArray, offset: Int, length: Int): Boolean {
        val s = session ?: return false
        if (s.params["audio_source"] != "-1") return false
        s.audio.write(buffer, offset, length)
        val volume = volumeOf(buffer, offset, length)
        main.post { s.listener.onVolumeChanged(volume, buffer) }
        return true
    }

    /** Ends the audio; the result follows on the main thread. */
    fun stopEvaluating() {
        val s = synchronized(this) { session.also { session = null } } ?: return
        Thread {
            val outcome: Any = try {
                if (s.text.isBlank()) SpeechError(ERROR_NO_TEXT, "no reference text")
                else EvaluatorResult(evaluate(s.text, s.audio.toByteArray(), s.params))
            } catch (e: Exception) {
                SpeechError(ERROR_BAD_AUDIO, "unreadable audio: ${e.message}")
            }
            main.post {
                s.listener.onEndOfSpeech()
                if (outcome is EvaluatorResult) s.listener.onResult(outcome, true)
                else s.listener.onError(outcome as SpeechError)
            }
        }.start()
    }

    /** Drops the session without a result and ends this evaluator. */
    @Synchronized
    fun destroy(): Boolean {
        session = null
        params.clear()
        destroyed = true
        if (evaluator === this) evaluator = null
        return true
    }

    companion object {
        const val EVENT_SESSION_ID = 20001
        // codes of this stand-in
        const val ERROR_NO_TEXT = 20009
        const val ERROR_BAD_AUDIO = 20010
        const val ERROR_DESTROYED = 20011

        @Volatile
        private var evaluator: SpeechEvaluator? = null

        @JvmStatic
        fun createEvaluator(context: Context, listener: InitListener?): SpeechEvaluator {
            val e = evaluator ?: SpeechEvaluator().also { evaluator = it }
            listener?.let { Handler(Looper.getMainLooper()).post { it.onInit(0) } }
            return e
        }

        /** 0-30 from the RMS of a chunk of 16-bit PCM (as the SDK reports it). */
        private fun volumeOf(b: ByteArray, offset: Int, length: Int): Int {
            val sb = ByteBuffer.wrap(b, offset, length).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
            val samples = ShortArray(sb.remaining()).also { sb.get(it) }
            val rms = rms(samples, 0, samples.size)
            return if (rms < 1) 0 else ((20 * log10(rms / 32768.0) + 60) / 2).toInt().coerceIn(0, 30)
        }

        private fun rms(s: ShortArray, from: Int, to: Int): Double {
            if (to <= from) return 0.0
            var sum = 0.0
            for (i in from until to) sum += s[i].toDouble() * s[i]
            return sqrt(sum / (to - from))
        }

        /** 16-bit mono samples and their rate (stereo is mixed down). */
        private fun decode(bytes: ByteArray, defaultRate: Int): Pair<ShortArray, Int> {
            val buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            var rate = defaultRate
            var channels = 1
            var start = 0
            var length = bytes.size
            if (bytes.size >= 12 && String(bytes, 0, 4) == "RIFF" && String(bytes, 8, 4) == "WAVE") {
                var pos = 12
                length = 0
                while (pos + 8 <= bytes.size) {
                    val id = String(bytes, pos, 4)
                    val size = buf.getInt(pos + 4)
                    if (id == "fmt ") {
                        require(buf.getShort(pos + 8).toInt() == 1 && buf.getShort(pos + 22).toInt() == 16) { "not 16-bit PCM" }
                        channels = buf.getShort(pos + 10).toInt().coerceAtLeast(1)
                        rate = buf.getInt(pos + 12)
                    } else if (id == "data") {
                        start = pos + 8
                        length = if (size <= 0 || start + size > bytes.size) bytes.size - start else size
                        break
                    }
                    pos += 8 + size + (size and 1)
                }
            }
            val frames = length / 2 / channels
            val out = ShortArray(frames)
            for (i in 0 until frames) {
                var sum = 0
                for (c in 0 until channels) sum += buf.getShort(start + (i * channels + c) * 2)
                out[i] = (sum / channels).toShort()
            }
            return out to rate
        }

        private val INITIALS = listOf("zh", "ch", "sh", "b", "p", "m", "f", "d", "t", "n", "l", "g", "k", "h", "j", "q", "x", "r", "z", "c", "s", "y", "w")

        private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

        private fun score(v: Double) = String.format(java.util.Locale.US, "%.6f", v.coerceIn(0.0, 100.0))

        /** One word of the reference: its text and one pinyin symbol per character. */
        private class RefWord(val content: String, val symbol: String, val sylls: List<Pair<String, String>>)

        private fun parseText(text: String): List<RefWord> {
            val lines = text.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("<customizer") }
            val words = lines.getOrElse(0) { "" }.split("|").map { it.trim() }.filter { it.isNotEmpty() }
            val pinyins = lines.getOrNull(1)?.split("|")?.map { it.trim() } ?: emptyList()
            return words.mapIndexed { i, word ->
                val chars = word.filter { !it.isWhitespace() }.map { it.toString() }
                val symbol = pinyins.getOrElse(i) { "" }
                val parts = symbol.split(Regex("\\s+")).filter { it.isNotEmpty() }
                val symbols = when {
                    parts.size == chars.size -> parts
                    chars.size == 1 -> listOf(symbol)
                    else -> chars.indices.map { parts.getOrElse(it) { "" } }
                }
                RefWord(word, symbol, chars.zip(symbols))
            }
        }

        internal fun evaluate(text: String, audio: ByteArray, params: Map<String, String>): String {
            val category = params["category"] ?: "read_sentence"
            val (samples, rate) = decode(audio, params["sample_rate"]?.toIntOrNull() ?: 16000)
            val frameLen = (rate / 100).coerceAtLeast(1)
            val frameRms = DoubleArray(samples.size / frameLen) { rms(samples, it * frameLen, (it + 1) * frameLen) }
            val maxRms = frameRms.maxOrNull() ?: 0.0
            val clipped = samples.count { abs(it.toInt()) >= 32700 }
            val words = parseText(text)
            val syllCount = words.sumOf { it.sylls.size }.coerceAtLeast(1)

            val threshold = maxOf(SILENCE_RMS, maxRms * 0.15)
            val voiced = frameRms.indices.filter { frameRms[it] >= threshold }
            val exceptInfo = when {
                samples.size < rate / 10 -> 28689
                maxRms < SILENCE_RMS -> 28673
                maxRms < LOW_RMS -> 28675
                clipped > samples.size / 50 -> 28690
                else -> 0
            }
            val first = voiced.firstOrNull() ?: 0
            val last = if (voiced.isEmpty()) frameRms.size else voiced.last() + 1
            val span = (last - first).coerceAtLeast(1)

            // voiced length fits 0.25-0.9 s a syllable; loudness from -40 dBFS (0) to -20 (1)
            val seconds = voiced.size / 100.0
            val integrity = when {
                seconds < 0.25 * syllCount -> seconds / (0.25 * syllCount)
                seconds > 0.9 * syllCount -> 0.9 * syllCount / seconds
                else -> 1.0
            }
            val meanDb = if (voiced.isEmpty()) -90.0 else 20 * log10(voiced.sumOf { frameRms[it] } / voiced.size / 32768.0)
            val loudness = ((meanDb + 40) / 20).coerceIn(0.0, 1.0)
            val fluency = voiced.size.toDouble() / span
            val total = if (exceptInfo != 0) 0.0 else 100 * (0.5 * integrity + 0.3 * loudness + 0.2 * fluency)

            val sb = StringBuilder()
            val allText = words.joinToString("") { it.content }
            sb.append("<?xml version=\"1.0\" ?>\n<xml_result>\n")
            sb.append("<$category lan=\"cn\" type=\"study\" version=\"7,0,0,1024\">\n<rec_paper>\n")
            sb.append("<$category beg_pos=\"0\" content=\"${esc(allText)}\" end_pos=\"${frameRms.size}\" except_info=\"$exceptInfo\"")
            sb.append(" fluency_score=\"${score(if (exceptInfo != 0) 0.0 else 100 * fluency)}\" integrity_score=\"${score(if (exceptInfo != 0) 0.0 else 100 * integrity)}\"")
            sb.append(" is_rejected=\"${exceptInfo != 0}\" time_len=\"${frameRms.size}\" total_score=\"${score(total)}\">\n")
            sb.append("<sentence beg_pos=\"$first\" content=\"${esc(allText)}\" end_pos=\"$last\" time_len=\"$span\" total_score=\"${score(total)}\">\n")
            // the voiced span is shared evenly among the syllables
            var index = 0
            for (word in words) {
                val wBeg = first + span * index / syllCount
                val wEnd = first + span * (index + word.sylls.size) / syllCount
                val wordVoiced = voiced.count { it in wBeg until wEnd }.toDouble() / (wEnd - wBeg).coerceAtLeast(1)
                sb.append("<word beg_pos=\"$wBeg\" content=\"${esc(word.content)}\" end_pos=\"$wEnd\" symbol=\"${esc(word.symbol)}\" time_len=\"${wEnd - wBeg}\" total_score=\"${score(total * sqrt(wordVoiced))}\">\n")
                for ((char, symbol) in word.sylls) {
                    val sBeg = first + span * index / syllCount
                    val sEnd = first + span * (index + 1) / syllCount
                    index++
                    val missed = exceptInfo != 0 || voiced.none { it in sBeg until sEnd }
                    val dp = if (missed) 16 else 0
                    sb.append("<syll beg_pos=\"$sBeg\" content=\"${esc(char)}\" dp_message=\"$dp\" end_pos=\"$sEnd\" rec_node_type=\"paper\" symbol=\"${esc(symbol)}\" time_len=\"${sEnd - sBeg}\">\n")
                    val initial = INITIALS.firstOrNull { symbol.startsWith(it) && symbol.length > it.length } ?: ""
                    val mid = if (initial.isEmpty()) sBeg else sBeg + (sEnd - sBeg) / 3
                    if (initial.isNotEmpty()) {
                        sb.append("<phone beg_pos=\"$sBeg\" content=\"$initial\" dp_message=\"$dp\" end_pos=\"$mid\" is_yun=\"0\" perr_msg=\"0\" time_len=\"${mid - sBeg}\"/>\n")
                    }
                    sb.append("<phone beg_pos=\"$mid\" content=\"${esc(symbol.removePrefix(initial))}\" dp_message=\"$dp\" end_pos=\"$sEnd\" is_yun=\"1\" perr_msg=\"0\" time_len=\"${sEnd - mid}\"/>\n")
                    sb.append("</syll>\n")
                }
                sb.append("</word>\n")
            }
            sb.append("</sentence>\n</$category>\n</rec_paper>\n</$category>\n</xml_result>")
            return sb.toString()
        }

        /** Frame RMS (of 32768) under which a frame counts as silence, and under which speech is too quiet. */
        private const val SILENCE_RMS = 300.0
        private const val LOW_RMS = 1000.0
    }
}
