// Stand-in for the player SDK's listener interfaces and seek modes.
package com.aliyun.player

import com.aliyun.player.bean.InfoBean

/**
 * Only the listeners and seek modes the render view uses.
 */
interface IPlayer {
  interface OnPreparedListener { fun onPrepared() }
  interface OnInfoListener { fun onInfo(infoBean: InfoBean) }
  interface OnLoadingStatusListener {
    fun onLoadingBegin()
    fun onLoadingProgress(percent: Int, netSpeed: Float)
    fun onLoadingEnd()
  }
  interface OnRenderingStartListener { fun onRenderingStart() }
  interface OnStateChangedListener { fun onStateChanged(newState: Int) }

  enum class SeekMode(val value: Int) { Accurate(1), Inaccurate(16) }
}
