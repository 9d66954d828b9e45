/*
 * Checks how requestPermission and requestPermissionByJs report the storage permission result
 * through the stub UTSAndroid. The stub's check reads the Robolectric app's granted permissions.
 * Success comes only when both permissions are granted, and otherwise the error callback gets an
 * empty value.
 */
package uts.sdk.modules.snUtsAliplayer

import android.app.Activity
import io.dcloud.uts.UTSAndroid
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
  private val calls = mutableListOf<String>()
  private val callback = SnPermissionCallback({ calls += "onSuccess" }, { calls += "onError($it)" })

  @Before
  fun host() {
    // Each test gets a fresh host activity, and grant() reaches that activity's application
    // through this field.
    UTSAndroid.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  }

  private fun grant(vararg permissions: String) =
    shadowOf(UTSAndroid.activity!!.application).grantPermissions(*permissions)

  @Test
  fun successOnlyWhenAllGranted() {
    grant("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    requestPermission(callback)
    assertEquals(listOf("onSuccess"), calls)
  }

  @Test
  fun oneDenialGivesEmptyError() {
    grant("android.permission.READ_EXTERNAL_STORAGE")
    requestPermission(callback)
    // Write is still denied, so the stub's fail path runs and onError prints an empty value. No
    // onSuccess comes even though the stub passes the granted read permission to its success
    // callback.
    assertEquals(listOf("onError()"), calls)
  }

  @Test
  fun jsCallbackObjectGetsTheError() {
    requestPermissionByJs(SnPermissionCallbackJSONObject({ calls += "onSuccess" }, { calls += "onError(${it.joinToString { a -> "\"$a\"" }})" }))
    assertEquals(listOf("onError(\"\")"), calls)
  }
}
