package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.ProfileMenu

import java.util.concurrent.Callable

/**
 * Callable; profile menu entries come back as one list.
 */
interface FetchProfileMenuCall : Callable<List<ProfileMenu>>
