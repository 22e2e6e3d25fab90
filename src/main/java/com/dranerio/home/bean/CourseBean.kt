package com.dranerio.home.bean

/**
 * One page of courses (homePage/course).
 */
data class CourseBean(
    val list: List<CourseItem>,
    val hasNextPage: Boolean
)
