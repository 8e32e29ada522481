/*
 * Shows a confirmation screen after an email change. Its only button, btnSave, closes it, and
 * touches outside the window are set not to finish it.
 */
package com.dramebex.mnjdigital.feature.change_email

import android.os.Bundle
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import kotlinx.android.synthetic.main.activity_success_change_email.*

class SuccessChangeEmailActivity : BaseViewActivity() {

  override val layoutResId: Int = R.layout.activity_success_change_email

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setFinishOnTouchOutside(false)
  }

  override fun contentViewCreated() {
    btnSave.setOnClickListener {
      finish()
    }
  }
}
