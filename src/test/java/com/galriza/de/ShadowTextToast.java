package com.galriza.de;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host fidelity: on a device, an app targeting below 30 gets the platform's text-toast view from
 * Toast.makeText(...).getView(); Robolectric's ShadowToast gives none. This shadow hands it on.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

    /**
     * Going through ShadowToast.makeText keeps the toast recorded for ShadowToast's queries.
     */
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // Gives the toast a view, so code that reads or styles getView() finds one.
        toast.setView(ToastPresenter.getTextToastView(context, text));
        return toast;
    }
}
