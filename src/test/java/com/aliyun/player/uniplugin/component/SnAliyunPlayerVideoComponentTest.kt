/*
 * Checks SnAliyunPlayerVideoComponent against the stub render view and page instance. It covers
 * attributes and props reaching the view, URLs and STS JSON becoming sources, events reaching the
 * page, and what the getters return. component() follows the host's order of constructing first
 * and then calling createView. The stub reports synchronously, so callbacks run before the next
 * assertion.
 */
package com.aliyun.player.uniplugin.component

import android.view.SurfaceView
import android.view.TextureView
import android.widget.FrameLayout
import com.alibaba.fastjson.JSONObject
import com.aliyun.player.IPlayer.SeekMode
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidSts
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SnAliyunPlayerVideoComponentTest {
  /**
   * JUnit builds a new test object for each test, so each test starts with an empty events list.
   */
  private val app = RuntimeEnvironment.getApplication()
  private val instance = UniSDKInstance(app)

  /** As the host joins it: constructed with its attrs, then asked for its view. */
  private fun component(vararg attrs: Pair<String, Any>) =
    SnAliyunPlayerVideoComponent(instance, AbsVContainer<FrameLayout>(), AbsComponentData<Any>(mapOf(*attrs)))
      .apply { createView() }

  @Test
  fun createsTextureOnlyForTextureRenderType() {
    val view = component("renderType" to "texture", "autoPlay" to "true", "loop" to true).hostView
    assertTrue(view.getChildAt(0) is TextureView)
    assertTrue(view.autoPlay && view.loop)
    assertTrue(component().hostView.getChildAt(0) is SurfaceView)
  }

  @Test
  fun urlPassesWebAndFileUrlsAndRewritesPaths() {
    val c = component()
    for (url in listOf("http://h/a.mp4", "https://h/a.mp4", "file:///a.mp4")) {
      c.setUrl(url)
      assertEquals(url, (c.hostView.source as UrlSource).getUri())
    }
    c.setUrl("/static/demo.mp4")
    // A path with no scheme is rewritten by the page instance into a file URI under the app's
    // files/www folder.
    val expected = File(app.filesDir, "www/static/demo.mp4").toURI().path
    assertEquals("file://$expected", (c.hostView.source as UrlSource).getUri())
    c.setUrl("/static/demo.mp4")
    // The three web and file URLs plus the first rewritten path give 4, and setting the same path
    // again prepares nothing new.
    assertEquals(4, instance.events.count { it == "prepared" })
  }

  @Test
  fun eventsReachThePageOncePerNewUrl() {
    val c = component("autoPlay" to true)
    c.setUrl("")
    assertNull(c.hostView.source)
    c.setUrl("http://h/a.mp4")
    c.setUrl("http://h/a.mp4")
    // The repeated URL adds no events, and autoPlay makes prepare start playback, which adds
    // renderingStart once.
    assertEquals(listOf("loadingBegin", "loadingEnd", "prepared", "renderingStart"), instance.events)
  }

  @Test
  fun stsBecomesSourceWithOptionalRegion() {
    val c = component()
    c.setSts("")
    assertNull(c.hostView.source)
    c.setSts("""{"vid":"v","accessKeyId":"k","accessKeySecret":"s","securityToken":"t","region":"r"}""")
    val sts = c.hostView.source as VidSts
    assertEquals(listOf("v", "k", "s", "t", "r"), listOf(sts.vid, sts.accessKeyId, sts.accessKeySecret, sts.securityToken, sts.region))
    c.setSts("""{"vid":"w"}""")
    assertNull((c.hostView.source as VidSts).region)
    assertEquals(2, instance.events.count { it == "prepared" })
  }

  @Test
  fun autoPlayAndLoopPropsUpdateTheView() {
    val c = component()
    c.setAutoPlay(true)
    c.setLoop(true)
    assertTrue(c.hostView.autoPlay && c.hostView.loop)
  }

  @Test
  fun playerStateIsTheLastReported() {
    val c = component()
    val seen = mutableListOf<Any?>()
    c.getPlayerState { seen += it }
    c.play()
    c.getPlayerState { seen += it }
    c.pause()
    c.getPlayerState { seen += it }
    // The component gives 0 before any state report, and the stub reports 3 on start and 4 on
    // pause.
    assertEquals(listOf<Any>(0, 3, 4), seen)
  }

  @Test
  fun seekModeAndPosition() {
    val c = component()
    val positions = mutableListOf<Any?>()
    c.getPosition { positions += it }
    c.seekTo(JSONObject(mapOf("position" to 5000, "mode" to SeekMode.Accurate.value)))
    assertEquals(SeekMode.Accurate, c.hostView.lastSeekMode)
    c.seekTo(JSONObject(mapOf("position" to 6000)))
    // With no mode in the JSON, the component falls back to Inaccurate.
    assertEquals(SeekMode.Inaccurate, c.hostView.lastSeekMode)
    c.seekTo(JSONObject(mapOf("position" to 6500, "mode" to SeekMode.Accurate.value)))
    c.seekTo(7000L)
    // seekTo(Long) uses Inaccurate even right after an accurate seek.
    assertEquals(SeekMode.Inaccurate, c.hostView.lastSeekMode)
    c.getPosition { positions += it }
    // Position is 0 before any seek, then the last seek's position as the stub reports it back
    // through onInfo.
    assertEquals(listOf<Any>(0L, 7000L), positions)
  }

  @Test
  fun durationAndPlayerView() {
    val c = component()
    c.hostView.mediaDuration = 60000
    c.setUrl("http://h/a.mp4")
    val got = mutableListOf<Any?>()
    c.getDuration { got += it }
    c.getPro { got += it }
    // The duration is the stub's mediaDuration because setUrl prepared a source first, and getPro
    // hands back the host view itself.
    assertEquals(60000L, got[0])
    assertSame(c.hostView, got[1])
  }

  @Test
  fun activityDestroyStopsThenReleases() {
    val c = component()
    c.onActivityDestroy()
    c.play()
    // stop reports 5 and release then drops the listeners, so play's 3 never arrives and the state
    // stays 5.
    c.getPlayerState { assertEquals(5, it) }
  }
}
