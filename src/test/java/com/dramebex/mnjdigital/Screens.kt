package com.dramebex.mnjdigital

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageActivity
import com.dramebex.mnjdigital.feature.dashboard.DashboardFragment
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity
import com.dramebex.mnjdigital.feature.select_area.SelectAreaActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The dashboard tab [T], opened by tapping [navigationId] (none: the Home tab it starts on), for
 * [username] signed in (empty: a guest). [fill] runs once signed in, before the dashboard opens.
 */
inline fun <reified T : Fragment> dashboardTab(
    navigationId: Int? = null,
    username: String = "budi01",
    password: String = "rahasia123",
    fill: () -> Unit = {}
): Pair<NavigationActivity, T> {
    if (username.isNotEmpty()) StandIn.logIn(username, password)
    fill()
    val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
    val dashboard = activity.supportFragmentManager.fragments.first { it is NavHostFragment }
        .childFragmentManager.primaryNavigationFragment as DashboardFragment
    navigationId?.let { dashboard.requireView().findViewById<View>(it).performClick() }
    var tab: T? = null
    StandIn.waitUntil { (dashboard.childFragmentManager.findFragmentById(R.id.fragmentLayout) as? T)?.takeIf { it.view != null }?.also { tab = it } != null }
    return activity to tab!!
}

/** The child fragment [T] of this fragment, once it is shown. */
inline fun <reified T : Fragment> Fragment.child(): T {
    var child: T? = null
    StandIn.waitUntil { childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.also { child = it } != null }
    return child!!
}

/** Row [index] of this list, scrolled into view. */
fun RecyclerView.row(index: Int): View {
    scrollToPosition(index)
    StandIn.waitUntil { findViewHolderForAdapterPosition(index) != null }
    return findViewHolderForAdapterPosition(index)!!.itemView
}

/** Picks a photo through the cropper that [activity] started, and hands the cropped image back to it. */
fun cropPhoto(activity: Activity) {
    val toCrop = shadowOf(activity).nextStartedActivityForResult.intent
    val crop = Robolectric.buildActivity(CropImageActivity::class.java, toCrop).setup().get()
    val photo = File(crop.cacheDir, "photo.png")
    photo.outputStream().use { Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
    shadowOf(activity).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).resultIntent)
}

/** Chooses [name] in the area list that [activity] opened, after typing [typed], and hands it back. */
fun pickArea(activity: Activity, name: String, typed: String = "") {
    val toPicker = shadowOf(activity).nextStartedActivityForResult.intent
    val picker = Robolectric.buildActivity(SelectAreaActivity::class.java, toPicker).setup().get()
    val list = picker.findViewById<RecyclerView>(R.id.selectRecyclerView)
    StandIn.waitUntil { list.adapter != null }
    picker.findViewById<EditText>(R.id.edt_search_select_address).setText(typed)
    StandIn.waitUntil { list.childCount == list.adapter!!.itemCount }
    (0 until list.childCount).map { list.getChildAt(it) }.first { name in StandIn.texts(it) }.performClick()
    shadowOf(activity).receiveResult(toPicker, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
}
