/*
 * Reads display-cutout (notch) data from the default display of the given context. Each helper
 * fetches the WindowManager afresh and keeps no state. The left, right, top and bottom helpers
 * return that side's safe inset in pixels, and hasNotch reports whether a cutout exists. Below API
 * 29, or when the display reports no cutout, they return 0 or false.
 */
package com.aliyun.player.uniplugin.utils

import android.content.Context
import android.os.Build
import android.view.WindowManager

object DisplayUtils {
  // 是否有刘海屏
  fun hasNotch(context: Context): Boolean {
    // Android Q (API 29) 及以上版本才有官方接口
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // Returns true whenever a cutout object exists, however small its insets.
      val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val display = windowManager.defaultDisplay
      val cutout = display.cutout
      cutout != null
    } else {
      false
    }
  }

  // 获取左侧安全区域宽度（横屏刘海在左）
  fun getSafeInsetLeft(context: Context): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val display = windowManager.defaultDisplay
      // The elvis return leaves the function with 0 when there is no cutout.
      val cutout = display.cutout ?: return 0
      cutout.safeInsetLeft
    } else 0
  }

  // 获取右侧安全区域宽度（横屏刘海在右）
  fun getSafeInsetRight(context: Context): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val display = windowManager.defaultDisplay
      // Same early return of 0 as the left inset.
      val cutout = display.cutout ?: return 0
      cutout.safeInsetRight
    } else 0
  }

  /**
   * 获取状态栏/刘海区域高度（顶部 Padding）
   * @param context 上下文
   * @return 安全区域高度，单位：px
   */
  fun getSafeInsetTop(context: Context): Int {
    // Android 10 (API 29) 以下安全区域为 0
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val display = windowManager.defaultDisplay

      // 获取 DisplayCutout 对象
      val cutout = display.cutout

      // 如果 cutout 为 null，说明当前设备没有刘海屏
      if (cutout == null) {
        0
      } else {
        // 获取安全区域的顶部高度
        cutout.safeInsetTop
      }
    } else {
      0
    }
  }

  /**
   * 获取底部安全区域高度
   */
  fun getSafeInsetBottom(context: Context): Int {
    // Same early-return pattern as the other helpers, written with explicit returns.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // API 29+
      val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val display = windowManager.defaultDisplay
      val cutout = display.cutout ?: return 0
      return cutout.safeInsetBottom
    }
    return 0
  }
}
