// Stand-in for the maker's com.dramebex.crashhandler library, written from this app's calls.
package com.dramebex.crashhandler

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

/**
 * apply() installs a default uncaught-exception handler that logs the crash, with the activities
 * last created when tracking is on, and then hands it to the handler installed before it. There
 * is no error screen, so the background mode is only reported in the log.
 */
class CrashConfig {

    companion object {

        class Builder {

            private var backgroundMode = 0
            private var trackActivities = false

            fun create(): Builder = Builder()

            fun backgroundMode(mode: Int): Builder? = apply { backgroundMode = mode }

            fun trackActivities(track: Boolean): Builder? = apply { trackActivities = track }

            fun apply() {
                val previous = Thread.getDefaultUncaughtExceptionHandler()
                val trail = ArrayDeque<String>()
                if (trackActivities) {
                    // The builder takes no Context, so the running Application is looked up.
                    val application = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null) as Application?
                    application?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                            synchronized(trail) {
                                trail.addLast(activity.javaClass.name)
                                if (trail.size > 10) trail.removeFirst()
                            }
                        }
                        override fun onActivityStarted(activity: Activity) {}
                        override fun onActivityResumed(activity: Activity) {}
                        override fun onActivityPaused(activity: Activity) {}
                        override fun onActivityStopped(activity: Activity) {}
                        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                        override fun onActivityDestroyed(activity: Activity) {}
                    })
                }
                val mode = backgroundMode
                Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                    val activities = synchronized(trail) { trail.joinToString(" > ") }
                    Log.e("CrashConfig", "Crash in ${thread.name} (background mode $mode); activities: $activities", throwable)
                    previous?.uncaughtException(thread, throwable)
                }
            }
        }
    }
}
