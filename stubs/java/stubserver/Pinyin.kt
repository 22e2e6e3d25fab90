// Stands in for the app's backend (part of the server replacement in stubs/java/stubserver):
// the pinyin rules the server uses to derive syllable data from the seed text.
package stubserver

/** Pinyin syllables: tone marks, parts (initial, medial, final) and similar syllables. */
class Pinyin(initials: String, finals: String, whole: String) {
    val initials: List<String> = initials.split(" ").filter { it.isNotEmpty() }
    val finals: List<String> = finals.split(" ").filter { it.isNotEmpty() }
    val whole: Set<String> = whole.split(" ").filter { it.isNotEmpty() }.toSet()

    /** A toned syllable split up: [base] without tone ("xiao"), [tone] 1-4 or 5 (neutral). */
    data class Syllable(val word: String, val base: String, val tone: Int, val parts: List<String>)

    fun parse(word: String): Syllable {
        val base = StringBuilder()
        var tone = 5
        for (c in word) {
            val i = MARKED.indexOf(c)
            if (i >= 0) {
                base.append(PLAIN[i / 4]); tone = i % 4 + 1
            } else base.append(c)
        }
        val b = base.toString()
        return Syllable(word, b, tone, parts(b))
    }

    /** Initial, medial and final of a toneless syllable; empty for whole-read syllables. */
    fun parts(base: String): List<String> {
        if (base in whole) return emptyList()
        val ini = initials.filter { base.startsWith(it) && base.length > it.length }.maxByOrNull { it.length }
            ?: return if (base in finals) listOf(base) else emptyList()
        var rest = base.substring(ini.length)
        // after j q x y a written u is ü
        if (ini in listOf("j", "q", "x", "y") && rest.startsWith("u")) rest = "ü" + rest.substring(1)
        if (rest in finals) return listOf(ini, rest)
        val medial = rest.take(1)
        val fin = rest.substring(1)
        if (medial in listOf("i", "u", "ü") && fin in finals) return listOf(ini, medial, fin)
        return listOf(ini, rest)
    }

    /** Parts of a syllable that count as initials or finals (声韵母). */
    fun phonemes(base: String): List<String> =
        if (base in whole) emptyList() else parts(base).filter { it in initials || it in finals }

    /** True for syllables spelled from an initial and a final (拼读型音节). */
    fun isSpelled(base: String) = base !in whole && parts(base).size >= 2

    /** The toneless syllable with the tone mark placed by the usual rule. */
    fun withTone(base: String, tone: Int): String {
        if (tone !in 1..4) return base
        val idx = when {
            base.contains('a') -> base.indexOf('a')
            base.contains('e') -> base.indexOf('e')
            base.contains("ou") -> base.indexOf('o')
            else -> base.indexOfLast { it in "iouü" }
        }
        if (idx < 0) return base
        val mark = MARKED[PLAIN.indexOf(base[idx]) * 4 + tone - 1]
        return base.substring(0, idx) + mark + base.substring(idx + 1)
    }

    companion object {
        private const val PLAIN = "aeiouü"
        private const val MARKED = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ"
    }
}
