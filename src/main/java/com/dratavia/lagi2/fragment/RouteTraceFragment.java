package com.dratavia.lagi2.fragment;

import androidx.fragment.app.Fragment;

public class RouteTraceFragment extends Fragment {
}
