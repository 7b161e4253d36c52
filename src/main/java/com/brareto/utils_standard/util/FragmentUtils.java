package com.brareto.utils_standard.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Fragment transactions. */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    public static void add(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        manager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }
}
