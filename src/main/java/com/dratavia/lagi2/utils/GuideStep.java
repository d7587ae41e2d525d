/*
 * Holds the view that one tutorial step highlights, fixed at construction.
 */
package com.dratavia.lagi2.utils;

import android.view.View;

public class GuideStep
{
    private final View targetView;

    public GuideStep(View targetView)
    {
        this.targetView = targetView;
    }

    public View getTargetView()
    {
        return targetView;
    }
}
