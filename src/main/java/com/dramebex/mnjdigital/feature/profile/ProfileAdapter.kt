/*
 * Binds profile menu entries to list rows, each showing an icon and a title, and passes taps to
 * the optional onItemClick callback.
 */
package com.dramebex.mnjdigital.feature.profile

import com.bumptech.glide.Glide
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.ProfileMenu
import com.dramebex.mnjdigital.util.resources_controller.ResourcesController

import kotlinx.android.synthetic.main.list_item_profile.view.*

class ProfileAdapter(override val items: List<ProfileMenu>) : SimpleRecyclerViewAdapter<ProfileMenu>()  {

    override val viewType: Int = R.layout.list_item_profile
    var onItemClick: ((ProfileMenu) -> Unit)? = null

    override fun bindViewHolder(holder: ViewHolder, item: ProfileMenu, position: Int) {
        // imageUrl is used as the name of a drawable in the app's own package, not as a URL;
        // getIdentifier returns 0 when no drawable has that name.
        val appIconResourceId = ResourcesController.instance().resources.getIdentifier(item.imageUrl, "drawable", holder.view.context.packageName)

        Glide.with(holder.view.imgProfileMenu)
            .load(appIconResourceId)
            .into(holder.view.imgProfileMenu)

        holder.view.tvProfileMenu.text = item.title

        // The listener is set again on every bind, so a recycled row always reports its current
        // item. While onItemClick is null, taps do nothing.
        holder.view.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }
}
