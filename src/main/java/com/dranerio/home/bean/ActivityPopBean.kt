/*
 * Wraps a list of UserActivity records in a Serializable value type.
 */
package com.dranerio.home.bean

import java.io.Serializable

data class ActivityPopBean(
	val userActivity: List<UserActivity>
) : Serializable
