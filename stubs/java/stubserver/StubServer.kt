// Stands in for the app's backend, which cannot be had here: a small working replacement of its
// server on the JDK's HttpServer. Every endpoint of ZKHomeApi, the avatar upload (upload/header)
// and the media urls of its data; state in memory, seeded from stubs/data/seed.json.
package stubserver

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.Deflater

/** Request parameters: query string, then JSON / form / multipart body fields. */
class Params(private val values: Map<String, Any?>, val files: List<ByteArray> = emptyList()) {
    fun opt(name: String): String? = when (val v = values[name]) {
        null -> null
        is Double -> if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()
        else -> v.toString()
    }

    fun str(name: String) = opt(name) ?: ""
    fun int(name: String, default: Int = 0) = opt(name)?.trim()?.toDoubleOrNull()?.toInt() ?: default
    fun list(name: String): List<String> = when (val v = values[name]) {
        null -> emptyList()
        is List<*> -> v.mapNotNull { it?.toString() }
        else -> v.toString().split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }
}

class StubServer private constructor(val store: Store, private val http: HttpServer) {
    val port: Int get() = http.address.port

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.trimStart('/')
            if (path.startsWith("media/") || path.startsWith("page/")) return media(ex, path)
            val reply = try {
                synchronized(store) { route(ex, path) }
            } catch (e: Refused) {
                Reply(e.code, e.message ?: "", null)
            } catch (e: Exception) {
                Reply(500, "服务器错误: ${e.message}", null)
            }
            val body = Store.gson.toJson(mapOf("code" to reply.code, "msg" to reply.msg, "data" to reply.data))
            send(ex, 200, "application/json; charset=utf-8", body.toByteArray())
        } catch (e: Exception) {
            ex.close()
        }
    }

    private fun route(ex: HttpExchange, path: String): Reply {
        val base = "http://${ex.requestHeaders.getFirst("Host") ?: "localhost:$port"}/"
        val p = params(ex)
        val sid = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(";") }
            .map { it.trim() }.firstOrNull { it.startsWith("sid=") }?.removePrefix("sid=")
        val s = store
        fun ok(data: Any?) = Reply(OK, "", data)
        fun u() = s.user(sid)
        return when (path) {
            "sms/sendCode" -> s.sendCode(p.str("phoneNumber"), p.str("countryCode"))
            "account/login" -> s.login(p)
            "account/cancelAccount" -> s.cancel(u())
            "user/reg" -> s.register(u(), sid!!, p)
            "user/modify" -> s.modify(u(), p)
            "user/getDetail" -> ok(s.userJson(u(), base))
            "upload/header" -> {
                val user = u()
                val file = p.files.firstOrNull() ?: throw Refused(400, "没有图片")
                val url = "media/rec/avatar-${user.id}-${System.currentTimeMillis()}.png"
                s.uploads[url] = file
                s.setAvatar(user, base + url)
            }
            "config/getCountryList" -> ok(s.countries())
            "timeZone/getCountry" -> ok(s.zoneCountries())
            "timeZone/getCity" -> ok(s.zoneCities(p.str("zoneCountry")))
            "config/appUpdateInfo" -> ok(s.update(p.int("versionCode"), base))
            "homePage/getAppImg" -> ok(s.appImage(p.str("type"), base))
            "user/getKefuCode" -> ok(mapOf("pic" to s.appImage("1", base), "id" to "1"))
            "goods/applist" -> ok(s.goods())
            "pay/wx/app/createOrder" -> ok(s.createOrder(u(), p.str("goodsId")))
            "order/list" -> ok(s.orders(u()))
            "homePage/all" -> ok(s.home(u(), base, null))
            "homePage/recommend" -> ok(s.home(u(), base, p.int("tag")))
            "homePage/updateVideoState" -> s.updateVideoState(u())
            "homePage/course" -> ok(s.course(u(), p, base))
            "article/level" -> ok(s.level(u(), p.int("articleId"), base))
            "article/getPinyinVideo" -> ok(s.pinyinVideos(u(), p, base))
            "userActivity/listForIndex" -> ok(s.activities(u(), base))
            "read/turnPage" -> s.turnPage(u(), p)
            "read/levelClear" -> s.levelClear(u(), p)
            "wordTest/test" -> ok(s.testWords(u(), base))
            "wordTest/testResult" -> s.testResult(u(), p)
            "wordTest/retest" -> s.retest(u())
            "wordTest/read" -> ok(s.games(u(), p.int("articleId"), base))
            "wordTest/review" -> ok(s.reviewGames(u(), base))
            "wordTest/learnResult" -> s.learnResult(u(), p)
            "transcript/word" -> ok(s.transcript(u(), base))
            "writing/upload" -> ok(s.uploadWriting(u(), p.int("articleId"), p.str("write")))
            "writing/list" -> ok(s.writings(u(), base))
            "writing/get" -> ok(s.writing(u(), p.int("writingId"), base))
            "writing/delete" -> u().let { s.delete(it.writings, p.int("writingId")) }
            "recording/uploadRecording" ->
                Reply(0, "上传成功", s.uploadRecording(u(), p.int("articleId"), p.str("format"), p.files))
            "recording/list" -> ok(s.recordings(u(), base))
            "recording/get" -> ok(s.recording(u(), p.int("recordingId"), base))
            "recording/delete" -> u().let { s.delete(it.recordings, p.int("recordingId")) }
            else -> throw Refused(404, "接口不存在: $path")
        }
    }

    private fun params(ex: HttpExchange): Params {
        val values = linkedMapOf<String, Any?>()
        ex.requestURI.rawQuery?.let { values.putAll(form(it)) }
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val files = mutableListOf<ByteArray>()
        when {
            body.isEmpty() -> {}
            type.startsWith("multipart/") -> multipart(body, type.substringAfter("boundary=").trim('"'), values, files)
            type.contains("x-www-form-urlencoded") -> values.putAll(form(String(body)))
            else -> runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)) }.getOrNull()
                ?.takeIf { it.isJsonObject }?.let { values.putAll(Store.gson.fromJson(it, Map::class.java) as Map<String, Any?>) }
        }
        return Params(values, files)
    }

    private fun form(s: String) = s.split("&").filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
    }

    /** Text parts go to [values], file parts (with a filename) to [files], in order. */
    private fun multipart(body: ByteArray, boundary: String, values: MutableMap<String, Any?>, files: MutableList<ByteArray>) {
        val delim = "--$boundary".toByteArray()
        var pos = indexOf(body, delim, 0)
        while (pos >= 0) {
            val start = pos + delim.size
            if (start + 2 > body.size || (body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte())) break
            val next = indexOf(body, delim, start)
            if (next < 0) break
            val part = body.copyOfRange(start + 2, next - 2) // skip CRLF after delimiter and before next
            val split = indexOf(part, "\r\n\r\n".toByteArray(), 0)
            if (split >= 0) {
                val head = String(part, 0, split, Charsets.UTF_8)
                val content = part.copyOfRange(split + 4, part.size)
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                if (head.contains("filename=")) files += content
                else if (name != null) values[name] = String(content, Charsets.UTF_8)
            }
            pos = next
        }
    }

    private fun indexOf(a: ByteArray, b: ByteArray, from: Int): Int {
        outer@ for (i in from..a.size - b.size) {
            for (j in b.indices) if (a[i + j] != b[j]) continue@outer
            return i
        }
        return -1
    }

    /** Uploaded recordings and avatars as stored; any other media url a generated placeholder. */
    private fun media(ex: HttpExchange, path: String) {
        ex.requestBody.readBytes()
        val stored = synchronized(store) { store.uploads[path] }
        val ext = path.substringAfterLast('.', "").lowercase()
        when {
            stored != null -> send(ex, 200, if (ext == "png") "image/png" else "audio/mpeg", stored)
            path.startsWith("media/rec/") -> send(ex, 404, "text/plain", "deleted".toByteArray())
            ext == "png" || ext == "jpg" -> send(ex, 200, "image/png", png(path.hashCode()))
            // videos too get the short silent WAV: a player can open and finish it
            ext == "wav" || ext == "mp3" || ext == "mp4" -> send(ex, 200, "audio/wav", SILENCE)
            ext == "html" -> send(ex, 200, "text/html; charset=utf-8", "<html><body>$path</body></html>".toByteArray())
            else -> send(ex, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Starts a server on [port] (0: any free port) with state fresh from the seed file. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, store: Store = Store.load()): StubServer {
            val http = HttpServer.create(InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0)
            http.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            val server = StubServer(store, http)
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }

        /** 0.25 s of 8 kHz 8-bit mono silence. */
        private val SILENCE: ByteArray = run {
            val n = 2000
            val out = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            out.put("RIFF".toByteArray()).putInt(36 + n).put("WAVE".toByteArray())
            out.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            out.put("data".toByteArray()).putInt(n)
            repeat(n) { out.put(0x80.toByte()) }
            out.array()
        }

        /** A 32x32 PNG of one solid colour picked from [seed]. */
        private fun png(seed: Int): ByteArray {
            val w = 32
            val rgb = intArrayOf(0x60 + (seed and 0x7f), 0x60 + (seed shr 8 and 0x7f), 0x60 + (seed shr 16 and 0x7f))
            val raw = ByteArrayOutputStream()
            repeat(w) { raw.write(0); repeat(w) { rgb.forEach { c -> raw.write(c) } } }
            val def = Deflater().apply { setInput(raw.toByteArray()); finish() }
            val buf = ByteArray(4096); val deflated = ByteArrayOutputStream()
            while (!def.finished()) deflated.write(buf, 0, def.deflate(buf))
            val out = ByteArrayOutputStream()
            out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            fun chunk(type: String, data: ByteArray) {
                val len = java.nio.ByteBuffer.allocate(4).putInt(data.size).array()
                out.write(len)
                val td = type.toByteArray() + data
                out.write(td)
                out.write(java.nio.ByteBuffer.allocate(4).putInt(CRC32().apply { update(td) }.value.toInt()).array())
            }
            chunk("IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(w).put(8).put(2).put(0).put(0).put(0).array())
            chunk("IDAT", deflated.toByteArray())
            chunk("IEND", ByteArray(0))
            return out.toByteArray()
        }
    }
}

/** The README command: `-Dzk.port=8765` (default), `-Dzk.seed=<file>` optional. */
fun main() {
    val port = System.getProperty("zk.port")?.toIntOrNull() ?: 8765
    val server = StubServer.start(port)
    println("[stub server] listening on http://localhost:${server.port}/ (seed ${Store.seedFile().path})")
    Thread.currentThread().join()
}
