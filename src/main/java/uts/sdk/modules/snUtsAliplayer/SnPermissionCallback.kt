package uts.sdk.modules.snUtsAliplayer

import io.dcloud.uts.UTSCallback

/** The module's callback, built from its two functions. */
class SnPermissionCallback(val onSuccess: () -> Unit, val onError: (e: Any) -> Unit)

/** The page's callback object, as the UTS runtime hands it in. */
class SnPermissionCallbackJSONObject(val onSuccess: UTSCallback, val onError: UTSCallback)
