/*
 * Serializable block pairing audio and illustration strings with its Sentence list.
 */
package com.dranerio.home.bean

import java.io.Serializable

data class Content(
	val audio: String,
	val illustration: String,
	val sentences: List<Sentence>
) : Serializable
