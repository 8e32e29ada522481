package com.dramebex.mnjdigital.service

import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Receives the app's push messages; AutoStartService starts it.
 */
class CustomFirebaseService : FirebaseMessagingService()
