// Stand-in for the player SDK's media sources.
package com.aliyun.player.source

class UrlSource {
  private var uri: String? = null
  fun getUri() = uri
  fun setUri(uri: String?) { this.uri = uri }
}

class VidSts {
  var vid: String? = null
  var accessKeyId: String? = null
  var accessKeySecret: String? = null
  var securityToken: String? = null
  var region: String? = null
}
