/*
 * Sets up process-wide singletons and libraries once at startup. onCreate hands the application
 * context to init, which fills the login and token controller instances, starts Firebase and crash
 * tracking, and installs a global RxJava error handler. It then creates the payment-method and
 * resources registries and builds the Room database.
 */
package com.dramebex.mnjdigital

import android.app.Application
import android.content.Context

import androidx.room.Room

import com.google.firebase.FirebaseApp
import com.dramebex.crashhandler.CrashConfig
import com.dramebex.mnjdigital.core.controller.TokenController
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import com.dramebex.mnjdigital.util.payment_method.PaymentMethodRegistry
import com.dramebex.mnjdigital.util.resources_controller.ResourcesController
import com.dramebex.mnjdigital.util.room.db.MnjDigitalDatabase
import com.dramebex.mnjdigital.util.token_controller.SharedPreferencesTokenController
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.IOException

class MNJDigitalApplication : Application() {

    companion object {
        @JvmStatic
        fun init(context: Context) {
            LoginControllerImpl.instance = LoginControllerImpl(context)
            TokenController.instance = SharedPreferencesTokenController(context)
            FirebaseApp.initializeApp(context)
            CrashConfig.Companion.Builder().create()
                .backgroundMode(0)
                    ?.trackActivities(true)?.apply()
            // A request that a closed screen let go of may still fail, with no one left to tell:
            // that failure is dropped. Any other error ends the app, as it does without a handler.
            RxJavaPlugins.setErrorHandler { error ->
                if (!(error is UndeliverableException && error.cause is IOException)) {
                    // The error goes to the current thread's own uncaught-exception handler; if
                    // that handler is null, the safe call skips it and the error is dropped as
                    // well.
                    Thread.currentThread().let { it.uncaughtExceptionHandler?.uncaughtException(it, error) }
                }
            }
            PaymentMethodRegistry.create(context)
            ResourcesController.create(context)
            // If the schema version changes and no migration is given, Room drops and recreates
            // the tables, so stored rows are lost.
            MnjDigitalDatabase.instance = Room.databaseBuilder(context, MnjDigitalDatabase::class.java, "mnj-digital-db")
                .fallbackToDestructiveMigration()
                .build()
        }
    }

    override fun onCreate() {
        super.onCreate()
        init(this)
    }
}
