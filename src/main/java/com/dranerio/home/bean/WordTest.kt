/*
 * Wraps the word list that Gson reads from the JSON key "words".
 */
package com.dranerio.home.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class WordTest(
    @SerializedName("words") val wordData: ArrayList<WordData>
)
