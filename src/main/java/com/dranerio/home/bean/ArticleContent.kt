/*
 * Serializable pairing of Content blocks with an untyped, nullable questions value.
 */
package com.dranerio.home.bean

import java.io.Serializable

data class ArticleContent(
	val content: List<Content>,
	val questions: Any?
) : Serializable
