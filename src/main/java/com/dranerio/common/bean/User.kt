/*
 * Holds a user's profile, reading and course data, and derives an avatar URL, an invalid flag and
 * VIP checks from those fields.
 */
package com.dranerio.common.bean

data class User(
    val id: Int,
    val phone: String,
    val sex: Int,  // 性别 1:男
    val age: String,
    val isVip: Int,
    val countryCode: String,
    val openClassDate: String?,  // 开课时间
    val readTotalWordNum: Long,
    val accountId: Int,
    val birthday: String,
    val nickName: String,
    val createTime: String,
    val readTotalTime: Long,
    val courseEndTime: String?, // 课程结束时间（日期）
    val expCourseNum: Int,
    val readArticleNum: Long,
    var phoneNumber: String,
    var headImgUrl: String,
    val showVideoState: Int,
    var typeId: Int,
    val levelId: Int,
    val unreadNum: Int,
    val answerableQuestionsNum: Long,  // 可解答提问数
    val addTeacherPopUpFrequency: Int,  // 添加老师弹窗频次
    val valid: Int
) {

    // Falls back to a default avatar by sex when no head image is set
    val avatarUrl: String get() {
        // Only sex 1 gets the boy image; any other value, including 0, gets the girl image.
        val defaultUserIcon = if (sex == 1) {
            "https://avatars.example/boy.png"
        } else {
            "https://avatars.example/girl.png"
        }
        // Blank means empty or whitespace-only.
        return headImgUrl.ifBlank { defaultUserIcon }
    }

    /**
     * Any nonzero valid counts as valid.
     */
    fun isInvalid() = valid == 0

    /**
     * The Int property's JVM getter is already isVip(), so this function needs another JVM name.
     */
    @JvmName("isVipValue") fun isVip() = isVip
    /**
     * Only exactly 1 is VIP.
     */
    val isVip_2: Boolean get() = isVip == 1
}
