/*
 * Holds the Resources of the given Context in one shared instance; create must run before
 * instance(), or reading it throws.
 */
package com.dramebex.mnjdigital.util.resources_controller

import android.content.Context
import android.content.res.Resources

class ResourcesController(context: Context) {
    val resources: Resources = context.resources
    companion object {
        private lateinit var instance: ResourcesController
        fun instance() = instance
        fun create(context: Context) {
            instance = ResourcesController(context)
        }
    }

}
