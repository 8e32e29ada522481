/*
 * Loads the profile menu off the main thread and keeps the result in one list, which callers such
 * as the adapter read directly.
 */
package com.dramebex.mnjdigital.feature.profile

import com.dramebex.mnjdigital.core.entity.ProfileMenu
import com.dramebex.mnjdigital.datasources.DataSources

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ProfilePresenter {

    /**
     * Only ever appended to: each completed fetch adds its items, so fetching twice duplicates the
     * entries.
     */
    private val profileMenu = ArrayList<ProfileMenu>()

    fun getProfileMenu(): ArrayList<ProfileMenu> = profileMenu

    fun callFetchProfileMenu(): Completable {
        // The data source is called on the io scheduler, and storeProfileMenu runs on the main
        // thread, so the list changes on the thread that draws it.
        return Single.fromCallable(DataSources.fetchProfileMenu)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(::storeProfileMenu)
            .ignoreElement()
    }

    private fun storeProfileMenu(profileMenus: List<ProfileMenu>) {
        profileMenu.addAll(profileMenus)
    }
}
