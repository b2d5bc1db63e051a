/*
 * A dialog fragment whose body comes from a caller-supplied cycleView and whose window resizes for
 * the soft keyboard. It dismisses itself whenever it pauses. Each dismissal tells the optional
 * ready listener.
 */
package com.talronia.perfect.lib_inherit.myView;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talronia.perfect.lib_inherit.listenerReadyFragment;

public class fm_dialogOrigin extends DialogFragment {
    private listenerReadyFragment listener;

    /**
     * The view comes from cycleView, so setOnListenerCycle must be called before the dialog is
     * shown.
     */
    public static fm_dialogOrigin ins()
    {
        return new fm_dialogOrigin();
    }

    /**
     * Builds the dialog's body and receives exactly the arguments of onCreateView.
     */
    public interface cycleView
    {
        public View myCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

    }
    private cycleView cv;

    public fm_dialogOrigin setOnListenerCycle(cycleView cv)
    {
        this.cv = cv;
        return this;
    }
    public fm_dialogOrigin setOnListenerFragment(listenerReadyFragment listener)
    {
        this.listener = listener;
        return this;
    }
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Runs after the base dismissal and passes itself and true.
        if (listener != null)
            listener.onReadyFragment(this,true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

       Window window = dialog.getWindow();
        // ADJUST_RESIZE shrinks the window above the keyboard, so input fields stay visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {


        return cv.myCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing, for example leaving the screen, closes the dialog, and that dismissal runs
        // onDismiss and notifies the listener.
        dismiss();

    }
}
