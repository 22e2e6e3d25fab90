/*
 * Stores a User through SPUtils and reads it back equal. It then updates one field with a second
 * put and removes the user by the key "USER", after which it reads as null again.
 */
package com.dranerio.common.utils

import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.bean.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ZKBaseApplication::class)
class SPUtilsTest {
    private val user = User(
        7, "13800000000", 1, "6", 0, "86", null, 120L, 3, "2019-05-01", "小明",
        "2024-01-01 08:00:00", 3600L, null, 1, 4L, "13800000000", "", 0, 1, 2, 0, 5L, 1, 1
    )

    @Test
    fun userIsKeptUntilRemoved() {
        // With nothing stored, the getter gives null instead of failing.
        assertNull(SPUtils.getUserBean())
        SPUtils.putUserBean(user)
        assertEquals(user, SPUtils.getUserBean())

        // the avatar upload stores the new url this way
        val stored = SPUtils.getUserBean()!!
        stored.headImgUrl = "http://127.0.0.1/a.png"
        // A changed copy takes effect only once it is put back.
        SPUtils.putUserBean(stored)
        assertEquals("http://127.0.0.1/a.png", SPUtils.getUserBean()!!.headImgUrl)

        SPUtils.remove("USER")
        assertNull(SPUtils.getUserBean())
    }
}
