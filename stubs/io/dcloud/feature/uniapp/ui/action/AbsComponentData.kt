// Stand-in for the uni-app runtime's component data: the attributes the page gave the component.
package io.dcloud.feature.uniapp.ui.action

class AbsComponentData<T>(val attrs: Map<String, Any?>)
