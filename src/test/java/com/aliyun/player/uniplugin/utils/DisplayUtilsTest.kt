/*
 * Checks that DisplayUtils reads the notch and the safe insets from the default display's cutout,
 * first with no cutout and then with the one the test sets.
 */
package com.aliyun.player.uniplugin.utils

import android.graphics.Insets
import android.view.DisplayCutout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay

@RunWith(RobolectricTestRunner::class)
class DisplayUtilsTest {
  private val app = RuntimeEnvironment.getApplication()

  private fun values() = listOf(DisplayUtils.hasNotch(app), DisplayUtils.getSafeInsetLeft(app),
    DisplayUtils.getSafeInsetRight(app), DisplayUtils.getSafeInsetTop(app), DisplayUtils.getSafeInsetBottom(app))

  @Test
  fun notchAndInsetsFollowTheDisplayCutout() {
    assertEquals(listOf<Any>(false, 0, 0, 0, 0), values())
    shadowOf(ShadowDisplay.getDefaultDisplay())
      .setDisplayCutout(DisplayCutout(Insets.of(1, 2, 3, 4), null, null, null, null))
    // Insets.of takes left, top, right, bottom, so (1, 2, 3, 4) reads back as left 1, right 3, top
    // 2, bottom 4 in the order values() lists them.
    assertEquals(listOf<Any>(true, 1, 3, 2, 4), values())
  }
}
