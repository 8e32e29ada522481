/*
 * Binds each FAQ entry to a row showing its title and a collapsible description, and toggles that
 * description on tap. A tap reads the current visibility and fades the description in or out with
 * a delayed transition on the parent. It also rotates the pointer icon between 0 and 90 degrees
 * and swaps the row's background color. All three animations take their duration from the same
 * integer resource, read through ResourcesController.
 */
package com.dramebex.mnjdigital.feature.help

import android.animation.ObjectAnimator
import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.HelpData
import com.dramebex.mnjdigital.util.resources_controller.ResourcesController

class HelpAdapter(override val items: List<HelpData>) : SimpleRecyclerViewAdapter<HelpData>() {

    override val viewType = R.layout.item_list_bantuan

    /**
     * Expanded state is not stored per item. It lives only in the description view's visibility,
     * which is read at tap time.
     */
    override fun bindViewHolder(holder: ViewHolder, item: HelpData,position: Int) {
        val resources = holder.view.resources

        holder.view.findViewById<TextView> (R.id.tv_toolbar_name_module).text = item.helpTitleIndonesian
        holder.view.findViewById<TextView> (R.id.tv_desc_module).text = item.helpContentIndonesian

        holder.view.setOnClickListener {
            val lnrContent = holder.view.findViewById<LinearLayout>(R.id.lnn_desc_bantuan)
            val isVisible = lnrContent.visibility == View.VISIBLE
            // holder.view.parent is the list the row is attached to. The delayed transition is
            // started on it so the visibility change that follows is animated.
            animationShow(holder.view.parent as ViewGroup, lnrContent, isVisible)

            // Example: tapping an expanded row turns the pointer from 90 to 0 degrees, hides the
            // text and restores white. Tapping a collapsed row does the reverse.
            if (isVisible) {
                rotateClockwise(holder.view.findViewById<ImageView>(R.id.ivPointer))
                lnrContent.visibility = View.GONE
                holder.view.findViewById<LinearLayout>(R.id.lnn_item_bantuan).setBackgroundColor(resources.getColor(R.color.colorWhite))
            } else {
                rotateAntiClockwise(holder.view.findViewById<ImageView>(R.id.ivPointer))
                lnrContent.visibility = View.VISIBLE
                holder.view.findViewById<LinearLayout>(R.id.lnn_item_bantuan).setBackgroundColor(resources.getColor(R.color.yaeh))
            }
        }
    }

    private fun rotateClockwise(view: View) {
        val animator = ObjectAnimator
            .ofFloat(view, "rotation", 90f, 0f)
        animator.duration = ResourcesController.instance().resources.getInteger(R.integer.default_animation_duration_ms).toLong()
        animator.start()
    }

    private fun rotateAntiClockwise(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "rotation", 0F, 90F)
        animator.duration = ResourcesController.instance().resources.getInteger(R.integer.default_animation_duration_ms).toLong()
        animator.start()
    }

    /**
     * visible is the state before the tap, so the view is set to the opposite: true hides it and
     * false shows it. beginDelayedTransition must run before that change, and the Fade targets
     * only this view.
     */
    private fun animationShow(vGroup : ViewGroup, view: View, visible : Boolean){
        val transition = Fade()
        transition.duration = ResourcesController.instance().resources.getInteger(R.integer.default_animation_duration_ms).toLong()
        transition.addTarget(view)
        TransitionManager.beginDelayedTransition(vGroup, transition)
        view.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
