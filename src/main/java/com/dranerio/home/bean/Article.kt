/*
 * Serializable article record with content, ids, title, new words, word count and cover.
 */
package com.dranerio.home.bean

import java.io.Serializable

data class Article(
	val articleContent: ArticleContent,
	val id: Int,
	val title: String,
	val newWord: List<String>,
	val themeId: Int,
	val wordNum: Int,
	val cover: String
) : Serializable
