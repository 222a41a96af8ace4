/*
 * Gives ButterKnife dialogs a common lifecycle: onCreateView inflates and binds, then lets the
 * subclass fill in views and data. onStart applies the gravity and width fields to the window, so
 * setters called before show take effect, and onDestroyView releases the bindings.
 */
package com.gallalio.simple.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the ButterKnife dialogs: inflates getLayout, binds, then initViewAndData; the window
 * takes the gravity and width the subclass or its caller set.
 */
public abstract class PSimBaseDialog extends DialogFragment {

    /**
     * Defaults: centred and as wide as the screen.
     */
    private int gravity = Gravity.CENTER;
    private boolean fillWidth = true;
    private Unbinder unbinder;

    public abstract void initViewAndData();

    public abstract int getLayout();

    @Override
    public abstract int getTheme();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViewAndData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after super.onStart, once the dialog's window exists; getDialog is null when the
        // fragment is not shown as a dialog.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            // WRAP_CONTENT lets the layout's own width decide.
            params.width = fillWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
    }

    /**
     * The tag is the subclass's simple name, so two instances of one dialog class share a tag.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
