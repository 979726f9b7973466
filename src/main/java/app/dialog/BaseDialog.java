/*
 * Common base for the app's dialogs: onCreate hides the platform title divider when the theme has
 * one, blocks closing by an outside touch and makes the window background transparent. It also
 * holds an interstitial loader, which subclasses create and ad callbacks reach through the static
 * getter.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import ads.manager.InterstitialLoader;

public class BaseDialog extends Dialog {
    public InterstitialLoader interstitialAd;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int dividerId = getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        // A subclass that calls super.onCreate first can turn this back on, as CategoryAdDialog
        // does.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static InterstitialLoader getInterstitialAd(BaseDialog dialog) {
        return dialog.interstitialAd;
    }
}
