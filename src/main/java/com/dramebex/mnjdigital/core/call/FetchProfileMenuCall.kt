package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.ProfileMenu

import java.util.concurrent.Callable

/**
 * Internal Callable; profile menu entries come back as one list.
 */
internal interface FetchProfileMenuCall : Callable<List<ProfileMenu>>
