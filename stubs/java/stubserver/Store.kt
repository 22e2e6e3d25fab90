// Stands in for the app's backend (part of the server replacement in stubs/java/stubserver):
// its in-memory state, seeded from stubs/data/seed.json, and the work of each endpoint.
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/** An answer: envelope code, message and data. */
class Reply(val code: Int, val msg: String, val data: Any?)

/** Raised by endpoint work to answer with a failure code. */
class Refused(val code: Int, msg: String) : Exception(msg)

/** Ordinary success code; login answers 200/201, cancelAccount and the recording upload 0. */
const val OK = 200

typealias Json = Map<String, Any?>

class Store(seed: JsonObject) {
    private val py = Pinyin(seed["initials"].asString, seed["finals"].asString, seed["wholeSyllables"].asString)
    private val ids = AtomicInteger(100)
    private val time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val started = LocalDateTime.now()

    /** One syllable (or punctuation mark, base "") of a page, with its Chinese character. */
    class Token(val id: Int, val chinese: String, val syl: Pinyin.Syllable?)
    class Page(val audio: String, val illustration: String, val tokens: List<Token>)
    class Article(val id: Int, val title: String, val themeId: Int, val level: Int, val audioTips: String?,
                  val pages: List<Page>) {
        val cover = "media/img/cover-$id.png"
        val syllables get() = pages.flatMap { p -> p.tokens.mapNotNull { it.syl } }
    }

    class Work(val id: Int, val articleId: Int, val createTime: String, val write: String = "",
               val sounds: List<String> = emptyList(), val scores: IntArray = IntArray(4))

    class Order(val json: MutableMap<String, Any?>)

    class User(val id: Int, val phone: String, val countryCode: String, val createTime: String) {
        var nickName = ""; var birthday = ""; var sex = 0; var headImgUrl = ""
        var showVideoState = 0; var timeZoneId = 0
        /** End of a paid course, "yyyy-MM-dd HH:mm:ss"; no endpoint sets it (pay answers unpaid), only test code. */
        var courseEndTime: String? = null
        /** Experience classes taken (1: the experience card has run out); no endpoint sets it, only test code. */
        var expCourseNum = 0
        val testKnown = linkedSetOf<String>()   // syllables (toneless) known by the word test
        val learned = linkedSetOf<String>()     // syllables learned in games and typing
        val review = linkedSetOf<String>()      // syllables answered wrong or clicked while reading
        val levels = mutableMapOf<Int, Int>()   // articleId -> level reached
        val history = mutableListOf<Int>()      // read articles, most recent first
        var readTime = 0L; var readWordNum = 0L
        val recordings = mutableListOf<Work>(); val writings = mutableListOf<Work>()
        val orders = mutableListOf<Order>()
        val known get() = testKnown + learned
    }

    private val articles: List<Article>
    private val testWords: List<Pair<String, Pinyin.Syllable>>
    private val courses: List<MutableMap<String, Any?>>
    private val goods: List<JsonObject>
    private val countries: List<Any?>
    private val zones: List<Map<*, *>>
    private val appImages: JsonObject
    private val guideVideo: JsonObject
    private val activities: List<JsonObject>
    /** The newest release; tests may change it (e.g. alertUpdate). */
    val updateInfo: JsonObject
    private val users = mutableMapOf<Int, User>()
    private val sessions = mutableMapOf<String, Int>()
    private val codes = mutableMapOf<String, Pair<String, String>>() // "cc:phone" -> code, vcid

    /** Recorded audio, served under media/rec/. */
    val uploads = mutableMapOf<String, ByteArray>()

    init {
        var tokenId = 1000
        articles = seed["articles"].asJsonArray.map { a ->
            val o = a.asJsonObject
            val id = o["id"].asInt
            Article(id, o["title"].asString, o["themeId"].asInt, o["level"].asInt,
                o["audioTips"]?.takeIf { !it.isJsonNull }?.asString,
                o["pages"].asJsonArray.mapIndexed { n, p ->
                    val text = p.asJsonObject["text"].asString
                    val sy = ArrayDeque(p.asJsonObject["pinyin"].asString.split(" "))
                    val tokens = text.map { c ->
                        if (Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HAN)
                            Token(tokenId++, c.toString(), py.parse(sy.removeFirst()))
                        else Token(tokenId++, c.toString(), null)
                    }
                    require(sy.isEmpty()) { "seed: pinyin of \"$text\" does not match its characters" }
                    Page("media/audio/article-$id-${n + 1}.wav", "media/img/article-$id-${n + 1}.png", tokens)
                })
        }
        testWords = seed["testWords"].asJsonArray.map {
            it.asJsonObject["text"].asString to py.parse(it.asJsonObject["pinyin"].asString)
        }
        val free = seed["freeCoursesPerTag"].asInt
        courses = seed["courses"].asJsonObject.entrySet().flatMap { (tag, names) ->
            names.asString.split(" ").mapIndexed { i, p ->
                val id = tag.toInt() * 100 + i + 1
                mutableMapOf<String, Any?>("id" to id, "pinyin" to p, "tag" to tag.toInt(), "free" to (i < free),
                    "cover" to "media/img/course-$id.png", "src" to "media/video/course-$id.mp4")
            }
        }
        goods = seed["goods"].asJsonArray.map { it.asJsonObject }
        countries = seed["countries"].asJsonArray.map { gson.fromJson(it, Map::class.java) }
        zones = seed["timeZones"].asJsonArray.map { gson.fromJson(it, Map::class.java) }
        appImages = seed["appImages"].asJsonObject
        guideVideo = seed["guideVideo"].asJsonObject
        activities = seed["activities"].asJsonArray.map { it.asJsonObject }
        updateInfo = seed["updateInfo"].asJsonObject
    }

    private val corpus: Map<String, Pair<String, Pinyin.Syllable>> by lazy {
        val m = linkedMapOf<String, Pair<String, Pinyin.Syllable>>()
        articles.forEach { a -> a.pages.forEach { p -> p.tokens.forEach { t -> t.syl?.let { m.putIfAbsent(it.base, t.chinese to it) } } } }
        testWords.forEach { (c, s) -> m.putIfAbsent(s.base, c to s) }
        m
    }

    private fun now() = LocalDateTime.now().format(time)

    // ---------------------------------------------------------------- account

    fun sendCode(phone: String, cc: String): Reply {
        if (phone.length != 11 || phone.any { !it.isDigit() }) throw Refused(400, "手机号格式错误")
        val code = (1000..9999).random().toString()
        val vcid = UUID.randomUUID().toString()
        codes["$cc:$phone"] = code to vcid
        // the SMS gateway's stand-in: the code goes to the console
        println("[stub server] SMS code for +$cc $phone: $code")
        val sms = mapOf("code" to OK, "msg" to "发送成功", "data" to mapOf("vcid" to vcid, "phoneNumber" to phone))
        return Reply(OK, "发送成功", gson.toJson(sms))
    }

    /** The code last sent to a phone (for tests, which cannot read the console). */
    fun lastCode(phone: String, cc: String = "86") = codes["$cc:$phone"]?.first

    fun login(p: Params): Reply {
        val key = "${p.str("countryCode")}:${p.str("phoneNumber")}"
        val sent = codes[key] ?: throw Refused(400, "请先获取验证码")
        if (sent.first != p.str("verifyCode") || sent.second != p.str("vcid")) throw Refused(400, "验证码错误")
        codes.remove(key)
        val user = users.values.firstOrNull { it.phone == p.str("phoneNumber") && it.countryCode == p.str("countryCode") }
            ?: User(ids.incrementAndGet(), p.str("phoneNumber"), p.str("countryCode"), now()).also { users[it.id] = it }
        val sid = UUID.randomUUID().toString().replace("-", "")
        sessions[sid] = user.id
        return if (user.nickName.isEmpty()) Reply(201, "请完成个人信息", sid) else Reply(200, "登录成功", sid)
    }

    fun user(sid: String?): User = sid?.let { sessions[it] }?.let { users[it] } ?: throw Refused(401, "请先登录")

    fun register(u: User, sid: String, p: Params): Reply {
        val name = p.str("nickName").trim()
        if (name.isEmpty() || name.length > 8) throw Refused(400, "昵称需为1到8个字")
        u.nickName = name
        u.birthday = p.str("birthday")
        u.sex = p.int("sex")
        p.str("headImgUrl").takeIf { it.isNotEmpty() && it != "null" }?.let { u.headImgUrl = it }
        return Reply(OK, "注册成功", sid)
    }

    fun modify(u: User, p: Params): Reply {
        p.opt("nickName")?.let { if (it.isNotBlank()) u.nickName = it.trim() }
        p.opt("birthday")?.let { if (it.isNotBlank()) u.birthday = it }
        p.opt("sex")?.let { u.sex = p.int("sex") }
        p.opt("headImgUrl")?.let { if (it.isNotBlank()) u.headImgUrl = it }
        return Reply(OK, "修改成功", null)
    }

    fun setAvatar(u: User, url: String): Reply { u.headImgUrl = url; return Reply(OK, "上传成功", url) }

    fun cancel(u: User): Reply {
        users.remove(u.id)
        sessions.values.removeIf { it == u.id }
        return Reply(0, "注销成功", null)
    }

    /** A member has a course end time still ahead; nothing here sets one (the stand-in pay never pays). */
    private fun isMember(u: User) = u.courseEndTime?.let {
        runCatching { LocalDateTime.parse(it, time).isAfter(LocalDateTime.now()) }.getOrDefault(false)
    } ?: false

    /** The user of a phone number (for tests, e.g. to read their state). */
    fun findUser(phone: String) = users.values.firstOrNull { it.phone == phone }

    /** The end of the course as the app reads it: ISO with milliseconds and offset, "" when none. */
    private fun courseEnd(u: User) = u.courseEndTime?.let {
        runCatching { LocalDateTime.parse(it, time).atZone(java.time.ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")) }.getOrDefault(it)
    } ?: ""

    fun userJson(u: User, base: String): Json {
        val age = runCatching { Period.between(LocalDate.parse(u.birthday), LocalDate.now()).years }.getOrDefault(0)
        return linkedMapOf(
            "id" to u.id, "accountId" to u.id, "phone" to u.phone, "phoneNumber" to u.phone, "countryCode" to u.countryCode,
            "nickName" to u.nickName, "birthday" to u.birthday, "age" to age, "sex" to u.sex,
            "headImgUrl" to u.headImgUrl, "createTime" to u.createTime,
            "isVip" to if (isMember(u)) 1 else 0, "courseEndTime" to courseEnd(u), "openClassDate" to null, "expCourseNum" to u.expCourseNum, "valid" to 1,
            "readTotalWordNum" to u.readWordNum, "readTotalTime" to u.readTime, "readArticleNum" to u.history.size,
            "showVideoState" to u.showVideoState, "timeZoneId" to u.timeZoneId, "typeId" to 0, "levelId" to 0,
            "unreadNum" to 0, "answerableQuestionsNum" to 0, "addTeacherPopUpFrequency" to 0,
            "familyRelationship" to 0, "coin" to 0, "city" to "", "province" to "",
            "video_cover" to base + guideVideo["cover"].asString, "video_src" to base + guideVideo["src"].asString
        )
    }

    // ---------------------------------------------------------------- home and progress

    private fun newWords(u: User, a: Article): List<String> {
        val known = u.known
        return a.syllables.map { it.base }.distinct().filter { it !in known }
    }

    private fun recommend(u: User, a: Article, base: String): Json = linkedMapOf(
        "cover" to base + a.cover, "id" to a.id, "level" to a.level, "newWordNum" to newWords(u, a).size,
        "title" to a.title, "wordNum" to a.syllables.size)

    private fun knowledge(u: User): Map<String, List<String>> {
        val known = u.known
        return mapOf(
            "yinJie" to known.toList(),
            "yinSu" to known.flatMap { py.phonemes(it) }.distinct(),
            "wholePinYin" to known.filter { it in py.whole },
            "duoPin" to known.filter { py.isSpelled(it) })
    }

    fun growth(u: User): Json {
        val k = knowledge(u)
        return linkedMapOf(
            "knownWordNum" to u.known.size, "readArticleNum" to u.history.size, "readTime" to u.readTime,
            "readWordNum" to u.readWordNum, "userId" to u.id,
            "yinJieNum" to k["yinJie"]!!.size, "yinJieSum" to corpus.size,
            "yinSuNum" to k["yinSu"]!!.size, "yinSuSum" to py.initials.size + py.finals.size,
            "wholePinYinNum" to k["wholePinYin"]!!.size, "wholePinYinSum" to py.whole.size,
            "duoPinNum" to k["duoPin"]!!.size, "duoPinSum" to corpus.keys.count { py.isSpelled(it) })
    }

    fun home(u: User, base: String, tag: Int?): Json {
        val unread = articles.filter { it.id !in u.history }.ifEmpty { articles }
        val recs = unread.map { recommend(u, it, base) }.sortedBy { it["newWordNum"] as Int }
            .filter { tag == null || it["newWordNum"] == tag }
        return linkedMapOf(
            "growthInfo" to growth(u),
            "progress" to if (corpus.isEmpty()) 0 else u.known.size * 100 / corpus.size,
            "readHistory" to u.history.mapNotNull { id -> articles.find { it.id == id } }.map { recommend(u, it, base) },
            "recommendArticles" to recs,
            "reviewWordNum" to u.review.size,
            "user" to userJson(u, base))
    }

    private fun article(id: Int) = articles.find { it.id == id } ?: throw Refused(404, "绘本不存在")

    private fun sentence(u: User, t: Token, base: String): Json {
        val s = t.syl
        val parts = s?.let { py.parts(it.base) } ?: emptyList()
        // the spelling (m-āo) goes with syllables of two or more parts; the final carries the tone mark
        val spelled = parts.size >= 2
        val toned = if (spelled) parts.dropLast(1) + py.withTone(parts.last().replace("ü", if (parts.first() in listOf("j", "q", "x", "y")) "u" else "ü"), s!!.tone) else parts
        return linkedMapOf(
            "id" to t.id, "word" to (s?.word ?: t.chinese), "pinyin" to (s?.base ?: ""), "chinese" to t.chinese,
            "tone" to s?.tone, "partOfSpeech" to 0,
            "state" to when { s == null -> -1; s.base in u.review -> 2; s.base in u.learned -> 1; else -> 0 }, // 1: learned, to type
            "wordAudio" to (s?.let { "${base}media/audio/${it.base}${it.tone}.wav" } ?: ""),
            "paraphrase" to if (spelled) (toned + s!!.word).joinToString("-") else "",
            "paraphraseAudio" to if (spelled) "${base}media/audio/spell-${s!!.base}${s.tone}.wav" else "",
            "paraphraseList" to if (spelled) toned.mapIndexed { i, w ->
                mapOf("word" to w, "id" to t.id * 10 + i, "partOfSpeech" to 0, "pinyin" to w,
                    "wordAudio" to "${base}media/audio/part-${parts[i]}.wav")
            } else null)
    }

    private fun content(u: User, a: Article, base: String) = a.pages.map { p ->
        linkedMapOf("audio" to base + p.audio, "illustration" to base + p.illustration,
            "sentences" to p.tokens.map { sentence(u, it, base) })
    }

    private fun articleJson(u: User, a: Article, base: String): Json = linkedMapOf(
        "articleContent" to linkedMapOf("content" to content(u, a, base), "questions" to null),
        "id" to a.id, "title" to a.title, "newWord" to newWords(u, a), "themeId" to a.themeId,
        "wordNum" to a.syllables.size, "cover" to base + a.cover)

    fun level(u: User, articleId: Int, base: String): Json {
        val a = article(articleId)
        return linkedMapOf("article" to articleJson(u, a, base), "audioTips" to a.audioTips?.let { base + it },
            "level" to (u.levels[a.id] ?: 0), "coin" to 0)
    }

    fun turnPage(u: User, p: Params): Reply {
        val a = article(p.int("articleId"))
        u.readTime += p.int("readTime")
        u.readWordNum += p.int("readWordNum")
        u.history.remove(a.id); u.history.add(0, a.id)
        // a word tapped while reading is one the child did not know: it goes to review
        p.list("clickPinyins").forEach { u.review.add(py.parse(it).base) }
        return Reply(OK, "", null)
    }

    fun levelClear(u: User, p: Params): Reply {
        val a = article(p.int("articleId"))
        u.levels[a.id] = maxOf(u.levels[a.id] ?: 0, p.int("level"))
        if (a.id !in u.history) u.history.add(0, a.id)
        return Reply(OK, "", null)
    }

    fun updateVideoState(u: User): Reply { u.showVideoState = 1; return Reply(OK, "", null) }

    // ---------------------------------------------------------------- word tests and games

    private fun wordData(chinese: String, s: Pinyin.Syllable, id: Int, base: String): Json = linkedMapOf(
        "chinese" to chinese, "id" to id, "paraphrase" to "", "paraphraseAudio" to "", "paraphraseList" to emptyList<String>(),
        "partOfSpeech" to 0, "pinyin" to s.word, "tone" to s.tone, "word" to chinese,
        "wordAudio" to "${base}media/audio/${s.base}${s.tone}.wav")

    fun testWords(u: User, base: String): Json = linkedMapOf(
        "wordTest" to mapOf("words" to testWords.mapIndexed { i, (c, s) -> wordData(c, s, i + 1, base) }),
        "user" to userJson(u, base))

    fun testResult(u: User, p: Params): Reply {
        val known = p.list("knownPinyins").map { py.parse(it).base }
        val unknown = p.list("unknownPinyins").map { py.parse(it).base }
        u.testKnown.addAll(known)
        u.testKnown.removeAll(unknown.toSet())
        u.readTime += p.int("testTime")
        return Reply(OK, "提交成功", "${known.size}")
    }

    fun retest(u: User): Reply { u.testKnown.clear(); return Reply(OK, "", "") }

    private fun obfuscation(chinese: String?, s: Pinyin.Syllable, id: Int, base: String): Json = linkedMapOf(
        "isCorrect" to false, "selectType" to 0, "pinyin" to s.base, "partOfSpeech" to 0, "id" to id,
        "chinese" to chinese, "paraphrase" to "", "wordAudio" to "${base}media/audio/${s.base}${s.tone}.wav",
        "paraphraseList" to null, "paraphraseAudio" to "", "tone" to s.tone, "word" to s.word)

    /** One game page: the syllable and three look-alikes (other tones, then same final). */
    private fun game(chinese: String, s: Pinyin.Syllable, id: Int, base: String): Json {
        val others = (1..4).filter { it != s.tone }.map { py.parse(py.withTone(s.base, it)) }.take(2) +
            corpus.values.map { it.second }.filter { it.base != s.base && py.parts(it.base).lastOrNull() == py.parts(s.base).lastOrNull() } +
            corpus.values.map { it.second }.filter { it.base != s.base }
        val picks = others.distinctBy { it.word }.filter { it.word != s.word }.take(3)
        return linkedMapOf("word" to obfuscation(chinese, s, id, base),
            "obfuscations" to picks.mapIndexed { i, o ->
                // a look-alike keeps a character only where the corpus has one with that tone
                val known = corpus[o.base]?.takeIf { it.second.tone == o.tone }?.first
                obfuscation(known, o, id * 10 + i, base)
            })
    }

    fun games(u: User, articleId: Int, base: String): List<Json> {
        val a = article(articleId)
        val toks = a.pages.flatMap { it.tokens }
        return newWords(u, a).map { w -> toks.first { it.syl?.base == w }.let { game(it.chinese, it.syl!!, it.id, base) } }
    }

    fun reviewGames(u: User, base: String): List<Json> =
        u.review.mapNotNull { w -> corpus[w]?.let { (c, s) -> game(c, s, 9000 + corpus.keys.indexOf(w), base) } }

    fun learnResult(u: User, p: Params): Reply {
        val w = py.parse(p.str("pinyin")).base
        if (w.isEmpty()) throw Refused(400, "缺少拼音")
        if (p.int("state") == 1) { u.learned.add(w); u.review.remove(w) }
        else { u.learned.remove(w); u.testKnown.remove(w); u.review.add(w) }
        u.readTime += p.int("time")
        return Reply(OK, "", null)
    }

    fun transcript(u: User, base: String): Json {
        val k = knowledge(u)
        return linkedMapOf("readHistoryNum" to u.history.size, "readHistoryWordNum" to u.readWordNum,
            "user" to userJson(u, base)) + k
    }

    // ---------------------------------------------------------------- videos

    private fun courseJson(c: Map<String, Any?>, u: User?, base: String): Json = linkedMapOf(
        "id" to c["id"], "pinyin" to c["pinyin"], "cover" to base + c["cover"], "src" to base + c["src"],
        "state" to if (c["free"] == true || (u != null && isMember(u))) 1 else 0)

    fun course(u: User, p: Params, base: String): Json {
        val page = p.int("page", 1).coerceAtLeast(1); val size = p.int("size", 10).coerceAtLeast(1)
        val all = courses.filter { it["tag"] == p.int("state", 1) }
        val list = all.drop((page - 1) * size).take(size).map { courseJson(it, u, base) }
        return linkedMapOf("list" to list, "total" to all.size, "pageNum" to page, "pageSize" to size,
            "hasNextPage" to (page * size < all.size))
    }

    /** The videos of the parts of the given syllables ("mao,yu" -> m, ao, yu). */
    fun pinyinVideos(u: User, p: Params, base: String): List<Json> {
        val wanted = p.str("pinyin").split(",").map { py.parse(it.trim()).base }.filter { it.isNotEmpty() }
            .flatMap { if (it in py.whole) listOf(it) else py.parts(it) }.distinct()
        return wanted.mapNotNull { w -> courses.find { it["pinyin"] == w } }.map { courseJson(it, u, base) }
    }

    // ---------------------------------------------------------------- works

    private fun workJson(w: Work, base: String): Json {
        val a = article(w.articleId)
        return linkedMapOf("id" to w.id, "articleId" to a.id, "title" to a.title, "cover" to base + a.cover,
            "createTime" to w.createTime)
    }

    fun uploadWriting(u: User, articleId: Int, write: String): Int {
        val a = article(articleId)
        val typed = parseWrite(write)
        typed.forEach { (key, text) ->
            val s = syllableAt(a, key) ?: return@forEach
            if (text == s.word) { u.learned.add(s.base); u.review.remove(s.base) } else u.review.add(s.base)
        }
        val w = Work(ids.incrementAndGet(), a.id, now(), write = write)
        u.writings.add(0, w)
        return w.id
    }

    private fun parseWrite(write: String): Map<String, String> = runCatching {
        JsonParser.parseString(write).asJsonObject.entrySet().associate { it.key to it.value.asString }
    }.getOrElse { throw Refused(400, "作品内容格式错误") }

    private fun syllableAt(a: Article, key: String): Pinyin.Syllable? {
        val (pg, i) = key.split("-").map { it.toIntOrNull() ?: return null }.takeIf { it.size == 2 } ?: return null
        return a.pages.getOrNull(pg)?.tokens?.getOrNull(i)?.syl
    }

    fun writings(u: User, base: String) = u.writings.map { workJson(it, base) }

    fun writing(u: User, id: Int, base: String): Json {
        val w = u.writings.find { it.id == id } ?: throw Refused(404, "作品不存在")
        val a = article(w.articleId)
        val typed = parseWrite(w.write).mapNotNull { (k, t) -> syllableAt(a, k)?.let { it to t } }
        val right = typed.filter { (s, t) -> s.word == t }
        return linkedMapOf("content" to content(u, a, base), "cover" to base + a.cover, "id" to w.id,
            "kefu" to base + appImages["1"].asString, "title" to a.title, "write" to w.write,
            "yinJieNum" to right.size, "yinJieSum" to typed.size,
            "yinSuNum" to right.sumOf { py.phonemes(it.first.base).size }, "yinSuSum" to typed.sumOf { py.phonemes(it.first.base).size },
            "createTime" to w.createTime)
    }

    fun uploadRecording(u: User, articleId: Int, format: String, files: List<ByteArray>): Int {
        val a = article(articleId)
        if (files.isEmpty()) throw Refused(400, "没有录音文件")
        val id = ids.incrementAndGet()
        val ext = format.ifBlank { "mp3" }.filter { it.isLetterOrDigit() }
        val sounds = files.mapIndexed { i, bytes -> "media/rec/$id-${i + 1}.$ext".also { uploads[it] = bytes } }
        u.recordings.add(0, Work(id, a.id, now(), sounds = sounds))
        return id
    }

    fun recordings(u: User, base: String) = u.recordings.map { workJson(it, base) }

    fun recording(u: User, id: Int, base: String): Json {
        val w = u.recordings.find { it.id == id } ?: throw Refused(404, "作品不存在")
        val a = article(w.articleId)
        return linkedMapOf("id" to w.id, "title" to a.title, "cover" to base + a.cover,
            "sound" to w.sounds.map { base + it }, "content" to content(u, a, base), "scoreList" to null)
    }

    fun delete(list: MutableList<Work>, id: Int): Reply {
        val w = list.find { it.id == id } ?: throw Refused(404, "作品不存在")
        list.remove(w)
        w.sounds.forEach { uploads.remove(it) }
        return Reply(OK, "删除成功", null)
    }

    // ---------------------------------------------------------------- goods and orders

    fun goods(): List<Json> = goods.map {
        linkedMapOf("id" to it["id"].asInt, "title" to it["title"].asString, "details" to it["details"].asString,
            "currentPrice" to it["currentPrice"].asDouble, "originalPrice" to it["originalPrice"].asDouble,
            "isSelect" to false)
    }

    /** A WeChat order, created unpaid: the stand-in pay never reports a payment. */
    fun createOrder(u: User, goodsId: String): Json {
        val g = goods.find { it["id"].asString == goodsId } ?: throw Refused(400, "商品不存在")
        val no = "ZK" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + ids.incrementAndGet()
        val start = LocalDate.now()
        val nonce = UUID.randomUUID().toString().replace("-", "").take(16)
        val ts = (System.currentTimeMillis() / 1000).toString()
        val prepay = "prepay_$no"
        val sign = MessageDigest.getInstance("SHA-256").digest("$prepay$nonce$ts".toByteArray())
            .joinToString("") { "%02x".format(it) }
        val o = linkedMapOf<String, Any?>("id" to ids.get(), "userOrderNo" to no, "goodsId" to g["id"].asInt,
            "goodsTitle" to g["title"].asString, "orderAmount" to String.format(java.util.Locale.ROOT, "%.2f", g["currentPrice"].asDouble), "status" to 0,
            "createTime" to now(), "buyTime" to "", "startTime" to "$start 00:00:00",
            "expireTime" to "${start.plusDays(g["days"].asLong)} 00:00:00",
            "appid" to "wx_stub_app", "partnerid" to "stub_partner", "prepayid" to prepay, "noncestr" to nonce,
            "timestamp" to ts, "package" to "Sign=WXPay", "paySign" to sign)
        u.orders.add(0, Order(o))
        return o
    }

    fun orders(u: User) = u.orders.map { it.json }

    // ---------------------------------------------------------------- config

    fun countries() = countries

    fun zoneCountries(): List<Json> = zones.distinctBy { it["zoneCountry"] }.map { z ->
        linkedMapOf("zoneName" to z["zoneName"], "zoneCity" to z["zoneCity"], "zoneCode" to z["zoneCode"],
            "id" to (z["id"] as Number).toInt().toString(), "gmtTime" to z["gmtTime"], "zoneCountry" to z["zoneCountry"])
    }

    fun zoneCities(country: String): List<Json> = zones.filter { it["zoneCountry"] == country }.map { z ->
        linkedMapOf("id" to (z["id"] as Number).toInt(), "zoneName" to z["zoneName"], "zoneCode" to z["zoneCode"],
            "zoneCountry" to z["zoneCountry"], "zoneCity" to z["zoneCity"], "gmtTime" to z["gmtTime"])
    }

    fun appImage(type: String, base: String): String =
        appImages[type.ifEmpty { "1" }]?.asString?.let { base + it } ?: throw Refused(404, "图片不存在")

    fun update(versionCode: Int, base: String): Json {
        val m = gson.fromJson(updateInfo, LinkedHashMap::class.java) as LinkedHashMap<String, Any?>
        val newest = updateInfo["versionCode"].asInt
        m["versionCode"] = newest
        m["alertUpdate"] = if (versionCode < newest) updateInfo["alertUpdate"].asInt else 0
        m["forceUpdate"] = updateInfo["forceUpdate"].asInt
        m["apkUrl"] = base + updateInfo["apkUrl"].asString
        return m
    }

    /** The membership offers shown on the home screen, valid for activityDay days from server start. */
    fun activities(u: User, base: String): Json {
        if (isMember(u)) return mapOf("userActivity" to emptyList<Any>())
        val day = started.toLocalDate().atStartOfDay()
        return mapOf("userActivity" to activities.map { a ->
            val c = linkedMapOf<String, Any?>("id" to a["id"].asInt, "title" to a["title"].asString,
                "content" to a["content"].asString, "bannerImg" to base + a["bannerImg"].asString,
                "popupImg" to base + a["popupImg"].asString, "ejectImg" to base + a["ejectImg"].asString,
                "activityType" to a["activityType"].asInt, "activityDay" to a["activityDay"].asInt,
                "detail" to base + a["detail"].asString, "status" to 1, "createTime" to day.format(time),
                "startTime" to day.minusDays(1).format(time),
                "endTime" to day.plusDays(a["activityDay"].asLong).format(time),
                "updateTime" to day.format(time), "type" to null)
            linkedMapOf("activity" to c, "id" to a["id"].asInt, "userId" to u.id, "activityId" to a["id"].asInt,
                "push" to a["push"].asInt, "joinActivity" to 0, "remark" to null, "pushDeviceToken" to null,
                "read" to 0, "createTime" to c["createTime"], "readTime" to null, "joinTime" to null,
                "updateTime" to c["updateTime"])
        })
    }

    companion object {
        val gson = com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping().create()

        /** stubs/data/seed.json: -Dzk.seed, else from the working directory, else beside target/classes. */
        fun seedFile(): File {
            System.getProperty("zk.seed")?.let { return File(it) }
            val rel = "stubs/data/seed.json"
            File(rel).takeIf { it.isFile }?.let { return it }
            // target/classes -> project root
            val classes = runCatching { File(Store::class.java.protectionDomain.codeSource.location.toURI()) }.getOrNull()
            return classes?.parentFile?.parentFile?.let { File(it, rel) }?.takeIf { it.isFile } ?: File(rel)
        }

        fun load(file: File = seedFile()) = Store(JsonParser.parseString(file.readText()).asJsonObject)
    }
}
