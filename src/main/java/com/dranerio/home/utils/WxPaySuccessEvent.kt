package com.dranerio.home.utils

/** Posted on the EventBus once a WeChat payment succeeded. */
class WxPaySuccessEvent
