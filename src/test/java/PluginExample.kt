/*
 * Drives the video component, the permission request and DisplayUtils the way a uni-app host
 * would, on a Robolectric activity, and prints what each returns instead of asserting it. The
 * component must be constructed and then given createView before hostView exists.
 * UTSAndroid.activity must be set before the permission call. The stub player reports
 * synchronously, so every callback has run before the next line and each print follows the call
 * above it.
 */
import android.app.Activity
import android.widget.FrameLayout
import com.alibaba.fastjson.JSONObject
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidSts
import com.aliyun.player.uniplugin.component.SnAliyunPlayerVideoComponent
import com.aliyun.player.uniplugin.utils.DisplayUtils
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.UTSAndroid
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.snUtsAliplayer.SnPermissionCallbackJSONObject
import uts.sdk.modules.snUtsAliplayer.requestPermissionByJs

/** Plays the host's part for the three parts of the plug-in. */
@RunWith(RobolectricTestRunner::class)
class PluginExample {
  @Test
  fun run() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val instance = UniSDKInstance(activity)
    // autoPlay arrives as the string "true" and loop as a Boolean, and
    // SnAliyunPlayerVideoComponentTest expects both to switch on.
    val attrs = AbsComponentData<Any>(mapOf("renderType" to "texture", "autoPlay" to "true", "loop" to true))
    val video = SnAliyunPlayerVideoComponent(instance, AbsVContainer<FrameLayout>(), attrs)
    video.createView()
    val view = video.hostView
    // This is set before any source because the stub reports this length only once a source is
    // prepared.
    view.mediaDuration = 120000
    println("view: ${view.getChildAt(0).javaClass.simpleName}, autoPlay ${view.autoPlay}, loop ${view.loop}")

    video.setUrl("/static/demo.mp4")
    println("url source: ${(view.source as UrlSource).getUri()}")
    video.setSts("""{"vid":"v1","accessKeyId":"id","accessKeySecret":"secret","securityToken":"token","region":"cn-shanghai"}""")
    with(view.source as VidSts) { println("sts source: $vid $accessKeyId $accessKeySecret $securityToken $region") }

    video.play()
    video.getPlayerState { println("play, getPlayerState: $it") }
    video.pause()
    video.getPlayerState { println("pause, getPlayerState: $it") }
    video.seekTo(JSONObject(mapOf("position" to 30000, "mode" to 1)))
    // Mode 1 is SeekMode.Accurate, so this prints Accurate and 30000.
    video.getPosition { println("seekTo({position 30000, mode 1}): ${view.lastSeekMode}, getPosition: $it") }
    // The Long overload takes no mode, and the component test expects Inaccurate here.
    video.seekTo(45000L)
    video.getPosition { println("seekTo(45000): ${view.lastSeekMode}, getPosition: $it") }
    video.getDuration { println("getDuration: $it") }
    video.getPro { println("getPro: ${it?.javaClass?.simpleName}") }
    println("events: ${instance.events}")
    // Per the component test, destroy reports state 5 and then drops the listeners, so the state
    // read next stays 5.
    video.onActivityDestroy()
    video.getPlayerState { println("onActivityDestroy, getPlayerState: $it") }

    UTSAndroid.activity = activity
    val page = SnPermissionCallbackJSONObject({ println("  onSuccess") }, { println("  onError(${it.joinToString { a -> "\"$a\"" }})") })
    println("requestPermissionByJs, not granted:")
    // Nothing is granted yet, so the page's onError gets a single empty-string argument, as
    // PermissionTest checks.
    requestPermissionByJs(page)
    shadowOf(activity.application).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    println("requestPermissionByJs, granted:")
    requestPermissionByJs(page)

    with(DisplayUtils) {
      println("hasNotch ${hasNotch(activity)}, safe insets left ${getSafeInsetLeft(activity)} right ${getSafeInsetRight(activity)} " +
        "top ${getSafeInsetTop(activity)} bottom ${getSafeInsetBottom(activity)}")
    }
  }
}
