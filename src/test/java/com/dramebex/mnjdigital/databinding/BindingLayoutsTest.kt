/*
 * Checks under Robolectric that generated binding classes hold the same View objects a
 * findViewById search of the inflated tree returns, including views inside included and nested
 * included layouts. The first test inflates a fragment layout through a themed context. The second
 * sets an activity's content view through DataBindingUtil and checks that the binding can be found
 * again from its root.
 */
package com.dramebex.mnjdigital.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import com.dramebex.mnjdigital.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    @Test
    fun homeCatalogBindsItsIncludedLayoutsToTheInflatedViews() {
        // Wraps the application in R.style.AppTheme so the theme attributes read by the layout's
        // widgets resolve during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = FragmentHomeCatalogBinding.inflate(LayoutInflater.from(context))
        val root = binding.root

        assertSame(root.findViewById<View>(R.id.refresh), binding.refresh)
        assertSame(root.findViewById<View>(R.id.productRecyclerView), binding.productRecyclerView)
        // For an included layout, the binding field is itself a binding, so its root is compared.
        // A nested include such as searchLayout goes one level deeper.
        assertSame(root.findViewById<View>(R.id.toolbar), binding.toolbar.root)
        assertSame(root.findViewById<View>(R.id.searchView), binding.toolbar.searchLayout.searchView)
        assertSame(root.findViewById<View>(R.id.labelPointCount), binding.toolbar.labelPointCount)
        assertSame(root.findViewById<View>(R.id.loading), binding.loading.root)
        // Views inside the loading and empty includes are searched from that include's root and
        // not the whole tree, so a matching id elsewhere cannot pass the check.
        assertSame(binding.loading.root.findViewById<View>(R.id.progressBar), binding.loading.progressBar)
        assertSame(root.findViewById<View>(R.id.emptyLayout), binding.emptyLayout.root)
        assertSame(binding.emptyLayout.root.findViewById<View>(R.id.ryUlangi), binding.emptyLayout.ryUlangi)
    }

    @Test
    fun pointScreenIsBoundAsAnActivityContentView() {
        // setup() takes the activity through create, start and resume, so it has a window that can
        // take the content view.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = DataBindingUtil.setContentView<ActivityPointBinding>(activity, R.layout.activity_point)

        assertSame(activity.findViewById<View>(R.id.pointViewPager), binding.pointViewPager)
        assertSame(activity.findViewById<View>(R.id.swipeRefresh), binding.swipeRefresh)
        assertSame(activity.findViewById<View>(R.id.toolbarBack), binding.toolbarBack.root)
        assertNotNull(binding.toolbarBack.tvToolbarTitle)
        // getBinding returns the binding tagged on a root view, so getting the same instance back
        // shows that setContentView registered it.
        assertSame(binding, DataBindingUtil.getBinding<ActivityPointBinding>(binding.root))
    }
}
