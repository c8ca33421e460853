/*
 * Builds a self-styled close button: a white "X" centered on an oval drawable with a 1 dp white
 * outline, sized to its text, carrying RelativeLayout params that pin it to the top right corner.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The round close button in the top right corner of the video. It comes with its layout params
 * set, so callers can size it right away.
 */
public class SkipButtonView extends TextView {

    public SkipButtonView(Context context) {
        super(context);
        setText("X");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99000000);
        // The stroke width goes through dpToPx so the outline keeps the same physical size on
        // every density.
        circle.setStroke(ScreenUtil.dpToPx(context, 1), Color.WHITE);
        setBackground(circle);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These rules take effect only when the parent is a RelativeLayout.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A 10 dp margin on every side keeps the button off the edges; at density 2 that is 20 px.
        int margin = ScreenUtil.dpToPx(context, 10);
        params.setMargins(margin, margin, margin, margin);
        // Set here so the view keeps its placement when it is added with a plain addView.
        setLayoutParams(params);
    }
}
