/*
 * A settings view model with no members beyond those of `ZKBaseViewModel`.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel

class SettingViewModel : ZKBaseViewModel<ZKBaseModel>() {

}
