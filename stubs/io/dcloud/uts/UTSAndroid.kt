// Stand-in for the UTS runtime.
package io.dcloud.uts

import android.app.Activity
import android.content.pm.PackageManager

object UTSAndroid {
  /** The activity the host runs the page in; the host sets it. */
  var activity: Activity? = null

  fun getUniActivity(): Activity? = activity

  /** success(allGranted, granted) when any are granted; fail(false, denied) when any are denied. */
  fun requestSystemPermission(
    context: Activity,
    permissions: UTSArray<String>,
    success: (Boolean, UTSArray<String>) -> Unit,
    fail: (Boolean, UTSArray<String>) -> Unit
  ) {
    val (granted, denied) = permissions.partition {
      context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
    }
    if (granted.isNotEmpty()) success(denied.isEmpty(), utsArrayOf(*granted.toTypedArray()))
    if (denied.isNotEmpty()) fail(false, utsArrayOf(*denied.toTypedArray()))
  }
}

class UTSArray<E> : ArrayList<E>()

fun <E> utsArrayOf(vararg items: E) = UTSArray<E>().apply { addAll(items) }

object console {
  fun log(vararg args: Any?) = println(args.joinToString(" "))
}

/** A JS function of the page, called with any arguments. */
fun interface UTSCallback {
  operator fun invoke(vararg args: Any?)
}
