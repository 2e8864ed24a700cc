// Stand-in for the QuadFlask color picker's com.flask.colorpicker.ColorPickerView (library not served):
// instead of a colour wheel, a grid of swatches (the initial colour first); a tap selects a swatch.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

public class ColorPickerView extends GridLayout {

    public enum WHEEL_TYPE {
        FLOWER
    }

    private static final int[] SWATCHES = {
            Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, Color.rgb(255, 152, 0), Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.rgb(121, 85, 72)
    };

    private int mSelectedColor;
    private OnColorSelectedListener mListener;

    public ColorPickerView(Context context, int initialColor) {
        super(context);
        setColumnCount(4);
        mSelectedColor = initialColor;
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addSwatch(initialColor, size);
        for (int color : SWATCHES) {
            if (color != initialColor) addSwatch(color, size);
        }
        showSelection();
    }

    private void addSwatch(final int color, int size) {
        View swatch = new View(getContext());
        swatch.setTag(color);
        swatch.setClickable(true);
        swatch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedColor = color;
                showSelection();
                if (mListener != null) mListener.onColorSelected(color);
            }
        });
        LayoutParams params = new LayoutParams();
        params.width = size;
        params.height = size;
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        addView(swatch, params);
    }

    /** Gives every swatch its colour, and the selected one a thick dark border. */
    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View swatch = getChildAt(i);
            int color = (Integer) swatch.getTag();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setStroke(color == mSelectedColor ? 6 : 1, Color.DKGRAY);
            swatch.setBackground(drawable);
        }
    }

    /**
     * This stub holds a single listener that each call replaces; the library's view keeps a list
     * and adds to it through addOnColorSelectedListener.
     */
    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }
}
