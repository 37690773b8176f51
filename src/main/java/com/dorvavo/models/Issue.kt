package com.dorvavo.models

import java.io.Serializable

/**
 * One issue on the device, named after its folder. Serializable so that it travels in extras.
 */
data class Issue(val name: String) : Serializable
