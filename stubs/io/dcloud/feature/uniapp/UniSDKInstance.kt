// Stand-in for the uni-app runtime's page instance: made by the host over a Context.
package io.dcloud.feature.uniapp

import android.content.Context
import android.net.Uri
import java.io.File

class UniSDKInstance(val context: Context) {
  /** The events that components fired to the page, in order. */
  val events = mutableListOf<String>()

  /** A path with no scheme is resolved against the app's www folder; other URIs can't be rewritten. */
  fun rewriteUri(uri: Uri, type: String): Uri? =
    if (uri.scheme == null) Uri.fromFile(File(File(context.filesDir, "www"), uri.path!!)) else null
}
