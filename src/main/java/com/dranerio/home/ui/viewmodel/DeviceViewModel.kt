/*
 * A view model with no members beyond those it inherits from ZKBaseViewModel.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel

class DeviceViewModel : ZKBaseViewModel<ZKBaseModel>() {
}
