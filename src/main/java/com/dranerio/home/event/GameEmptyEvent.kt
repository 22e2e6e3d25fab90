package com.dranerio.home.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 关卡为空通知事件
 */
class GameEmptyEvent : LiveEvent
