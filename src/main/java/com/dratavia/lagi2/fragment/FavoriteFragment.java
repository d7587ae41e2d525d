package com.dratavia.lagi2.fragment;

import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

public class FavoriteFragment extends Fragment {

    public static void setForceShowIcon(PopupMenu popupMenu) {
        popupMenu.setForceShowIcon(true);
    }
}
