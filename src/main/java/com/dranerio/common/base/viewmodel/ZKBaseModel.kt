package com.dranerio.common.base.viewmodel

/**
 * The data source a view model may own; the app's view models call the api directly and use
 * this base as it is.
 */
open class ZKBaseModel
