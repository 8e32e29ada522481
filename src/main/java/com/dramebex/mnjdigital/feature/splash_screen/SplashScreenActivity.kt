/*
 * Shows the splash layout for one second, then opens the login screen and finishes itself, so
 * pressing Back from login does not return here.
 */
package com.dramebex.mnjdigital.feature.splash_screen

import android.content.Intent
import android.os.Handler
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.feature.login.LoginActivity

class SplashScreenActivity : BaseViewActivity(){

    override val layoutResId: Int = R.layout.activity_splash_screen

    override fun contentViewCreated() {
        initSplashScreen()
    }

    private fun initSplashScreen() {
        // Handler() with no argument uses the calling thread's looper, which here is the main
        // thread, so the delayed start runs there.
        Handler().postDelayed({
            startActivity(Intent(this,LoginActivity::class.java))
            finish()
        }, SPLASH_TIME_OUT)
    }

    private companion object {
        const val SPLASH_TIME_OUT: Long = 1000
    }
}
