package com.dranerio.common.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * The layout of a ZKBaseFragment. Declared in Java so that a fragment may take the inflater as
 * LayoutInflater or LayoutInflater? (both forms are in the screens).
 */
public interface ZKContentView {
    int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
