/*
 * An ad's size as a width and height, serializable with its AdBean.
 */
package com.sysalor.ad.adbase.type

import java.io.Serializable

class AdSize(val width: Int, val height: Int) : Serializable
