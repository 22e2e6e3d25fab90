package com.dranerio.home.jobs

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.dranerio.common.utils.SPUtils
import com.dranerio.home.R
import com.dranerio.home.TestBackend
import com.dranerio.home.TestBackend.waitUntil
import com.dranerio.home.ui.activity.LevelActivity
import com.dranerio.home.ui.activity.ReadDetailActivity
import com.dranerio.home.ui.activity.StarDataActivity
import com.dranerio.home.ui.fragment.ReadDetailFragment
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 14-23: an article's levels, reading, speaking, stars, recording, typing, game, classroom. */
@RunWith(RobolectricTestRunner::class)
class LearningJobsTest {
    private lateinit var phone: String

    @Before
    fun signIn() {
        phone = TestBackend.signIn()
    }

    private fun level(articleId: Int) =
        Robolectric.buildActivity(LevelActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LevelActivity::class.java)
            .putExtra("articleId", articleId)).setup().get()

    private fun RecyclerView.item(i: Int) = run { measure(0, 0); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(i)!!.itemView }

    private inline fun <reified T : android.app.Activity> start(vararg extras: Pair<String, Any>): T {
        val i = Intent(RuntimeEnvironment.getApplication(), T::class.java)
        extras.forEach { (k, v) -> when (v) { is Int -> i.putExtra(k, v); is Boolean -> i.putExtra(k, v); else -> i.putExtra(k, v.toString()) } }
        return Robolectric.buildActivity(T::class.java, i).setup().get()
    }

    private fun user() = TestBackend.server.store.findUser(phone)!!

    private fun pages(a: androidx.fragment.app.FragmentActivity) =
        a.supportFragmentManager.fragments.filterIsInstance<ReadDetailFragment>().sortedBy { it.arguments!!.getInt("index") }

    @Test
    fun reading_tappedWordGoesToReviewAndTheLastPageClearsLevelOne() {
        val a = start<ReadDetailActivity>("articleId" to 1)
        waitUntil("pages") { pages(a).size == 2 && pages(a)[0].view != null }
        val first = pages(a)[0]
        val word = first.view!!.findViewById<RecyclerView>(R.id.mRv).item(1)   // 猫 māo
        word.findViewById<View>(R.id.clWord).performClick()
        assertEquals(listOf("māo"), first.clickPinyinList)
        first.view!!.findViewById<View>(R.id.ivNext).performClick()
        waitUntil("turnPage") { 1 in user().history }
        assertEquals(setOf("mao"), user().review)
        waitUntil("second page") { pages(a)[1].view != null }
        pages(a)[1].view!!.findViewById<View>(R.id.ivComplete).performClick()
        waitUntil("level clear") { user().levels[1] == 1 }
        val next = shadowOf(a).nextStartedActivity
        assertEquals(StarDataActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("star", 0))
    }

    @Test
    fun level_unpaidUserTakesTheTrialArticleIntoReading() {
        val a = level(1)
        val title = a.findViewById<TextView>(R.id.tvTitle)
        waitUntil("levels") { title.text == "小猫钓鱼" }
        a.findViewById<RecyclerView>(R.id.levelRv).item(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.tvRight).performClick()
        assertEquals(1, SPUtils.getIntSp("finishExperienceReadId"))
        assertEquals(ReadDetailActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
