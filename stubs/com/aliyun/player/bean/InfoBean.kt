// Stand-in for the player SDK's info reports.
package com.aliyun.player.bean

enum class InfoCode { CurrentPosition }

class InfoBean(val code: InfoCode, val extraValue: Long)
