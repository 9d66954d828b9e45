/*
 * Hosts the Aliyun player's AliyunRenderView as a uni-app container whose playback is driven from
 * JS. Attributes read in init choose the surface type and the autoPlay and loop flags, and the
 * host view is built from them with this component registered as every player listener. The url
 * and sts props each load a new source and prepare it. Player callbacks either fire a named event
 * to JS or cache the state and position, and the JS getters hand those cached values back through
 * a callback.
 */
package com.aliyun.player.uniplugin.component

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.widget.AliyunRenderView
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidSts
import com.taobao.weex.utils.WXUtils

import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.feature.uniapp.ui.component.UniComponentProp
import io.dcloud.feature.uniapp.ui.component.UniVContainer

import kotlin.math.abs

class SnAliyunPlayerVideoComponent(
  instance: UniSDKInstance,
  parent: AbsVContainer<*>,
  componentData: AbsComponentData<*>
) :
  UniVContainer<AliyunRenderView>(instance, parent, componentData),
  IPlayer.OnPreparedListener, IPlayer.OnInfoListener, IPlayer.OnLoadingStatusListener,
  IPlayer.OnRenderingStartListener, IPlayer.OnStateChangedListener {

  companion object {
    const val RENDER_TYPE = "renderType"
    const val AUTO_PLAY = "autoPlay"
    const val LOOP = "loop"
    const val URL = "url"
    const val STS = "sts"
  }

  /**
   * Last state passed to onStateChanged. It stays 0 until the first callback arrives.
   */
  private var playerState = 0
  /**
   * Last extraValue from a CurrentPosition info event, or 0 before one arrives. getPosition
   * returns this cached value.
   */
  private var position = 0L
  /**
   * Keeps the raw input rather than the rewritten uri, so the duplicate check in setUrl compares
   * what the caller passed.
   */
  private var url: String? = null
  private var renderType = ""
  private var autoPlay = false
  private var loop = false

  init {
    // Only keys that are present replace the defaults above. A missing attribute keeps "" or
    // false.
    if (componentData.attrs.containsKey(RENDER_TYPE)) {
      renderType = componentData.attrs[RENDER_TYPE].toString()
    }
    if (componentData.attrs.containsKey(AUTO_PLAY)) {
      autoPlay = WXUtils.getBoolean(componentData.attrs[AUTO_PLAY], false)
    }
    if (componentData.attrs.containsKey(LOOP)) {
      loop = WXUtils.getBoolean(componentData.attrs[LOOP], false)
    }
  }

  override fun initComponentHostView(context: Context): AliyunRenderView {

    return AliyunRenderView(context).apply {
      // Only the exact value "texture" selects TextureView. Any other value, including the empty
      // default, falls to SurfaceView.
      setSurfaceType(when (renderType) {
        "texture" -> AliyunRenderView.SurfaceType.TEXTURE_VIEW
        else -> AliyunRenderView.SurfaceType.SURFACE_VIEW
      })
      setAutoPlay(this@SnAliyunPlayerVideoComponent.autoPlay)
      setLoop(this@SnAliyunPlayerVideoComponent.loop)

      setOnInfoListener(this@SnAliyunPlayerVideoComponent)
      setOnPreparedListener(this@SnAliyunPlayerVideoComponent)
      setOnRenderingStartListener(this@SnAliyunPlayerVideoComponent)
      setOnLoadingStatusListener(this@SnAliyunPlayerVideoComponent)
      setOnStateChangedListener(this@SnAliyunPlayerVideoComponent)
    }
  }

  @UniComponentProp(name = LOOP)
  fun setLoop(loop: Boolean) {
    this.loop = loop
    // The safe call lets the flag be stored even when no host view exists yet.
    hostView?.setLoop(loop)
  }

  @UniComponentProp(name = URL)
  fun setUrl(url: String) {
    // Ignores empty input and a repeat of the current url, so setting the same prop again does not
    // reload or re-prepare.
    if (TextUtils.isEmpty(url) || url == this.url) {
      return
    }
    val uri = if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
      url
    } else {
      instance.rewriteUri(Uri.parse(url), "file")?.toString() ?: url
    }
    this.url = url



    val urlSource = UrlSource()
    urlSource.setUri(uri)
    // A new source replaces the current one and must be prepared before playback.
    hostView.setDataSource(urlSource)
    hostView.prepare()
  }

  @UniComponentProp(name = STS)
  fun setSts(stsJsonString: String?) {
    if (TextUtils.isEmpty(stsJsonString)) {
      return
    }
    // Malformed JSON throws here. A missing key leaves that field null.
    val stsInfo: JSONObject = JSON.parseObject(stsJsonString)
    val vidSts = VidSts()
    vidSts.vid = stsInfo.getString("vid")
    vidSts.accessKeyId = stsInfo.getString("accessKeyId")
    vidSts.accessKeySecret = stsInfo.getString("accessKeySecret")
    vidSts.securityToken = stsInfo.getString("securityToken")
    // region is assigned only when the key exists, so VidSts otherwise keeps its own default.
    if (stsInfo.containsKey("region")) {
      vidSts.region = stsInfo.getString("region")
    }
    hostView.setDataSource(vidSts)
    hostView.prepare()
  }

  @UniComponentProp(name = AUTO_PLAY)
  fun setAutoPlay(autoPlay: Boolean) {
    this.autoPlay = autoPlay
    hostView.setAutoPlay(autoPlay)
  }


  @UniJSMethod
  fun play() {
    hostView.start()
  }

  @UniJSMethod
  fun pause() {
    hostView.pause()
  }

  @UniJSMethod
  fun getPlayerState(callback: UniJSCallback) {
    callback.invoke(playerState)
  }

  @UniJSMethod
  fun getDuration(callback: UniJSCallback) {
    callback.invoke(hostView.duration)
  }

  @UniJSMethod
  fun getPro(callback: UniJSCallback) {
    callback.invoke(hostView)
  }

  @UniJSMethod
  fun seekTo(json: JSONObject) {
    val position = json.getLongValue("position")

    // The mode number is compared with Accurate's value. Any other number, or a missing mode (read
    // as 0), uses Inaccurate.
    if (json.getIntValue("mode") == IPlayer.SeekMode.Accurate.value) {
      hostView.seekTo(position, IPlayer.SeekMode.Accurate)
    } else {
      hostView.seekTo(position, IPlayer.SeekMode.Inaccurate)
    }
  }

  @UniJSMethod
  fun seekTo(position: Long) {
    hostView.seekTo(position, IPlayer.SeekMode.Inaccurate)
  }

  @UniJSMethod
  fun getPosition(callback : UniJSCallback?) {
    // A null callback is skipped, so nothing is reported.
    if (callback!=null){
      callback.invoke(position)
    }
  }

  /**
   * Stops playback before releasing the player when the activity is destroyed.
   */
  override fun onActivityDestroy() {
    hostView.stop()
    hostView.release()
  }

  override fun onPrepared() {
    fireEvent("prepared")
  }

  override fun onStateChanged(state: Int) {
    // Cached so getPlayerState can answer without querying the player.
    playerState = state
  }

  override fun onLoadingBegin() {
    fireEvent("loadingBegin")
  }

  override fun onLoadingProgress(percent: Int, netSpeed: Float) {

  }

  override fun onLoadingEnd() {
    fireEvent("loadingEnd")
  }

  override fun onRenderingStart() {
    fireEvent("renderingStart")
  }

  override fun onInfo(infoBean: InfoBean) {
    // Only CurrentPosition info updates the cache. All other info codes are ignored.
    if (infoBean.code == InfoCode.CurrentPosition) {
      position = infoBean.extraValue
      // 剩余时长（计算结果未使用）
      val remainingDuration = abs((hostView.duration - position).toDouble())
    }
  }

  /**
   * Wraps detail under the "detail" key. A null detail yields an empty map.
   */
  private fun newParams(detail: Map<*, *>?): Map<*, *> {
    val params = HashMap<Any?, Any?>()
    if (detail != null) {
      params["detail"] = detail
    }
    return params
  }
}
