/*
 * Subclass activities can turn on edge-to-edge drawing and keep their root content view clear of
 * the system bars by giving it a bottom margin.
 */
package com.dratavia.lagi2.activity

import android.os.Build
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

open class BaseKTActivity : AppCompatActivity() {

    fun setEdgeToEdge() {
        // Runs only at API level 34 or lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            enableEdgeToEdge()
        }
    }

    fun setInsetsPadding() {
        // Uses the first child of the content frame; if there is none, no listener is set.
        findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.let { view ->
            ViewCompat.setOnApplyWindowInsetsListener(view) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = systemBars.bottom
                }
                // Consuming the insets stops them from reaching child views.
                WindowInsetsCompat.CONSUMED
            }
        }
    }
}
