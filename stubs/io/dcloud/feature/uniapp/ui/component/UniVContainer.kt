// Stand-in for the uni-app runtime's component containers and prop annotation.
package io.dcloud.feature.uniapp.ui.component

import android.content.Context
import android.view.ViewGroup
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData

annotation class UniComponentProp(val name: String)

/** A container; the host passes the page's root as the parent. */
open class AbsVContainer<T : ViewGroup>

abstract class UniVContainer<T : ViewGroup>(
  val instance: UniSDKInstance,
  parent: AbsVContainer<*>,
  componentData: AbsComponentData<*>
) : AbsVContainer<T>() {
  lateinit var hostView: T
    private set

  protected abstract fun initComponentHostView(context: Context): T

  /** Called by the host once the component is constructed. */
  fun createView() {
    hostView = initComponentHostView(instance.context)
  }

  fun fireEvent(type: String) {
    instance.events += type
  }

  open fun onActivityDestroy() {}
}
