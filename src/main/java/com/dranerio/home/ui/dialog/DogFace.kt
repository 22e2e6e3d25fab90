/*
 * Maps each face to a drawable id; DEFAULT holds 0, meaning no image override.
 */
package com.dranerio.home.ui.dialog

import com.dranerio.home.R

enum class DogFace(val imageResId: Int) {
    DEFAULT(0),
    DOG_1(R.drawable.dialog_bg_top_dog0),
    DOG_2(R.drawable.dialog_bg_top_dog1),
    DOG_3(R.drawable.dialog_bg_top_dog2),
    DOG_4(R.drawable.dialog_bg_top_dog),
}
