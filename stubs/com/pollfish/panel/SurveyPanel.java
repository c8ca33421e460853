/*
 * A dimmed overlay with a fixed "No survey available" message and a close button. show, hide and
 * setHidden only change its visibility, and isLoaded is always false because getSurvey always
 * returns null.
 */
package com.pollfish.panel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pollfish.classes.SurveyData;

/**
 * Stand-in for the survey SDK's panel, which is not in this tree: a plain overlay over the
 * activity with a close control. No survey server exists, so no survey is ever loaded and the
 * panel says so.
 */
public class SurveyPanel extends FrameLayout {

    public SurveyPanel(Context context) {
        super(context);
        setBackgroundColor(0xCC000000);
        // the overlay takes the touches meant for the screen below it
        setClickable(true);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(48, 48, 48, 48);

        TextView message = new TextView(context);
        message.setTextColor(Color.BLACK);
        message.setText("No survey available");
        box.addView(message);

        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        box.addView(close);

        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setHidden(false);
    }

    public void hide() {
        setHidden(true);
    }

    public void setHidden(boolean hidden) {
        setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * @param onScreen true to count the panel as open only while it is attached to a window
     */
    public boolean isOpen(boolean onScreen) {
        return getVisibility() == VISIBLE && (!onScreen || isAttachedToWindow());
    }

    public boolean isLoaded() {
        return getSurvey() != null;
    }

    /**
     * @return the survey shown, or null: without a survey server none is ever loaded
     */
    public SurveyData getSurvey() {
        return null;
    }
}
