// Stand-in for the player SDK's render view: it decodes nothing, walks the player's states and
// reports them. Whoever plays the host gives it the media's length.
package com.aliyun.player.alivcplayerexpand.widget

import android.content.Context
import android.view.SurfaceView
import android.view.TextureView
import android.widget.FrameLayout
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidSts

/**
 * Callbacks fire synchronously inside the calling method, whereas the SDK's player calls back as
 * playback proceeds. seekTo reports the requested position as CurrentPosition at once, and release
 * only drops the listeners, leaving the source and flags set.
 */
class AliyunRenderView(context: Context) : FrameLayout(context) {
  enum class SurfaceType { TEXTURE_VIEW, SURFACE_VIEW }

  var source: Any? = null
  var autoPlay = false
    private set
  var loop = false
    private set
  var lastSeekMode: IPlayer.SeekMode? = null
  var mediaDuration = 0L
  private var prepared = false
  private var rendered = false
  private var onPrepared: IPlayer.OnPreparedListener? = null
  private var onInfo: IPlayer.OnInfoListener? = null
  private var onLoading: IPlayer.OnLoadingStatusListener? = null
  private var onRendering: IPlayer.OnRenderingStartListener? = null
  private var onState: IPlayer.OnStateChangedListener? = null

  /** 0 until a source is prepared. */
  val duration: Long get() = if (prepared) mediaDuration else 0

  fun setSurfaceType(type: SurfaceType) {
    removeAllViews()
    addView(if (type == SurfaceType.TEXTURE_VIEW) TextureView(context) else SurfaceView(context))
  }

  fun setAutoPlay(autoPlay: Boolean) { this.autoPlay = autoPlay }
  fun setLoop(loop: Boolean) { this.loop = loop }
  fun setOnPreparedListener(l: IPlayer.OnPreparedListener?) { onPrepared = l }
  fun setOnInfoListener(l: IPlayer.OnInfoListener?) { onInfo = l }
  fun setOnLoadingStatusListener(l: IPlayer.OnLoadingStatusListener?) { onLoading = l }
  fun setOnRenderingStartListener(l: IPlayer.OnRenderingStartListener?) { onRendering = l }
  fun setOnStateChangedListener(l: IPlayer.OnStateChangedListener?) { onState = l }
  fun setDataSource(source: UrlSource) { this.source = source }
  fun setDataSource(source: VidSts) { this.source = source }

  fun prepare() {
    if (source == null) return
    onLoading?.onLoadingBegin()
    onLoading?.onLoadingEnd()
    prepared = true
    rendered = false
    onState?.onStateChanged(2)
    onPrepared?.onPrepared()
    if (autoPlay) start()
  }

  fun start() {
    onState?.onStateChanged(3)
    if (prepared && !rendered) {
      rendered = true
      onRendering?.onRenderingStart()
    }
  }

  fun pause() { onState?.onStateChanged(4) }
  fun stop() { onState?.onStateChanged(5) }

  fun seekTo(position: Long, mode: IPlayer.SeekMode) {
    lastSeekMode = mode
    onInfo?.onInfo(InfoBean(InfoCode.CurrentPosition, position))
  }

  fun release() {
    onPrepared = null; onInfo = null; onLoading = null; onRendering = null; onState = null
  }
}
