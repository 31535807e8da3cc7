/*
 * Wraps the FrameLayout root of R.layout.layout_splash. It exposes no child views, so bind only
 * checks the root and casts it.
 */
package com.app.logistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.logistics.R;

public final class LayoutSplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Private; instances are created only by bind.
     */
    private LayoutSplashBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and, when asked, added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSplashBinding bind(@NonNull View rootView) {
        // Fails fast with the parameter name when a caller passes null despite the annotation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any class other than FrameLayout throws ClassCastException here.
        return new LayoutSplashBinding((FrameLayout) rootView);
    }
}
