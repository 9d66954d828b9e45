// Stand-in for the uni-app runtime's mark on methods the page may call.
package io.dcloud.feature.uniapp.annotation

annotation class UniJSMethod
