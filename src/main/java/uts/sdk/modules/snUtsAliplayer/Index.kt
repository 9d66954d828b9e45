/*
 * Asks for external storage read and write permission on the current uni activity and reports the
 * result through a callback object. The JS-facing variant forwards to the same request.
 */
package uts.sdk.modules.snUtsAliplayer

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.console
import io.dcloud.uts.utsArrayOf

	fun requestPermission(callback: SnPermissionCallback) {

		// The !! throws if no uni activity is available.
		UTSAndroid.requestSystemPermission(UTSAndroid.getUniActivity()!!, utsArrayOf(
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE"
		), { grantedAll: Boolean, _: UTSArray<String> ->
			if (grantedAll){
				// Success is reported only when every requested permission is granted. A partial
				// grant reaches neither success nor error here.
				console.log("权限请求成功")
				// 权限通过，你可以继续执行后续操作
				callback.onSuccess()
			}
		}, { _: Boolean, _: UTSArray<String> ->
			// 权限被拒绝或不再询问
			callback.onError("")
		})
	}

	/**
	 * Adapts the JSON-object callback to SnPermissionCallback by forwarding success and error
	 * unchanged.
	 */
	fun requestPermissionByJs(callback: SnPermissionCallbackJSONObject) {
		requestPermission(SnPermissionCallback(
			{
				callback.onSuccess()
			},
			{ e: Any ->
				callback.onError(e)
			}
			))
	}
