/*
 * Shows the reward layout and makes the toolbar's back control pop the navigation back stack,
 * returning to the previous destination.
 */
package com.dramebex.mnjdigital.feature.reward

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import com.dramebex.core.kt.BaseViewFragment
import com.dramebex.mnjdigital.R

class RewardFragment : BaseViewFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_reward

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: View = view.findViewById(R.id.toolbar)
        setupToolbar(toolbar)

    }

    private fun setupToolbar(toolbar: View) {
        toolbar.findViewById<View>(R.id.ryToolbarBack).apply {
            setOnClickListener {
                // findNavController on the clicked view looks up the NavController that hosts this
                // fragment's view tree.
                it.findNavController().popBackStack()
            }
        }
    }
}
