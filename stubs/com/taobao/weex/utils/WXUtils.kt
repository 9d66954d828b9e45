// Stand-in for the uni-app runtime's value conversions.
package com.taobao.weex.utils

object WXUtils {
  /** A Boolean as it is, "true" or "false" as that value, anything else the default. */
  fun getBoolean(value: Any?, defaultValue: Boolean): Boolean =
    value as? Boolean ?: value?.toString()?.toBooleanStrictOrNull() ?: defaultValue
}
