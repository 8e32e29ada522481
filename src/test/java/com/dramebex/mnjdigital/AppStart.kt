/*
 * Runs the app under Robolectric on a 360 by 640 dp xhdpi screen, follows one activity hand-over,
 * and reports what the user would see.
 */
package com.dramebex.mnjdigital

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`): starts the stand-in server and the
 * app from its launcher under Robolectric, lets the splash hand over, then prints the activity
 * shown and its texts and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        // Reading StandIn.server starts the server and sets the mnj.baseUrl property before any
        // activity can make a call.
        println("Stand-in server: ${StandIn.server.baseUrl}")
        val application = RuntimeEnvironment.getApplication()
        // The !! fails the test at once if the manifest declares no launcher activity.
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        var activity: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        // Two seconds of main-looper time let delayed work, such as the splash timer, run before
        // the next started activity is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Only one hand-over is followed; if the second activity starts yet another, that one is
        // not built.
        shadowOf(activity).nextStartedActivity?.let { next ->
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            ShadowLooper.idleMainLooper()
        }

        val root = activity.window.decorView
        println("Activity shown: ${activity.javaClass.name}")
        println("Texts on screen:")
        texts(root).forEach { println("  $it") }

        // createBitmap throws if the decor view's width or height is zero, so the view must
        // already be laid out by setup.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        // The quality value 100 has no effect on PNG, which is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
    }

    /**
     * Walks the tree depth first in child order, and a view that is not VISIBLE hides its whole
     * subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // EditText is checked before TextView because it is a subclass; its hint shows in brackets
        // even when the field is empty, so hint "Username" with no text gives "[Username] ".
        view is EditText -> listOf("[${view.hint ?: ""}] ${view.text}")
        // Blank or null TextView texts are dropped rather than printed as empty lines.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
