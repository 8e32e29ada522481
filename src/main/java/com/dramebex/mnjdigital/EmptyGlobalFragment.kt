/*
 * Supplies a fragment whose whole view is the empty-state layout, inflated anew on each
 * onCreateView call.
 */
package com.dramebex.mnjdigital

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dramebex.mnjdigital.databinding.LayoutEmptyGlobalBinding

/**
 * Shows the empty-state layout; it takes no arguments.
 */
class EmptyGlobalFragment : Fragment() {

    /**
     * Passes false so the fragment manager, not the inflater, attaches the returned root to
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LayoutEmptyGlobalBinding.inflate(inflater, container, false).root
}
