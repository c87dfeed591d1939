/* Stand-in for Google Sign-In (not served by any registry here; sign-in services are not rebuilt). */
package com.google.android.gms.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A white button with the word "Google". */
public class SignInButton extends FrameLayout {
    public SignInButton(Context context) {
        this(context, null);
    }

    /**
     * Size and colour-scheme attributes are not read, unlike the library's button.
     */
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        TextView text = new TextView(context);
        text.setText("Google");
        text.setTextColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 12, 24, 12);
        addView(text);
    }
}
