/*
 * A TextView that draws its text rotated a quarter turn, measuring itself with width and height
 * swapped. Its reading direction is fixed in the constructor: bottom vertical gravity means bottom
 * to top, anything else top to bottom.
 */
package com.lanvarix.themathapp;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

public class VerticalTextView extends AppCompatTextView {
    /**
     * True means the text reads downward (rotated clockwise); false means it reads upward.
     */
    final boolean topToBottom;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int gravity = getGravity();
        // Bottom gravity is used only as the direction flag and is replaced by top, keeping the
        // horizontal bits. This way the text's start still sits against the edge it reads from
        // once the canvas is rotated.
        if(Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topToBottom = false;
        } else
            topToBottom = true;
    }

    @Override
    protected void onDraw(Canvas canvas){
        // Colour and drawable state are set by hand because this method draws the Layout directly
        // and never calls TextView's own onDraw, which would normally apply them.
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        // The save and restore pair keeps the translate and rotate from leaking into anything
        // drawn on this canvas afterwards.
        canvas.save();

        if(topToBottom) {
            // Shifting right by the width and rotating 90 degrees clockwise puts the text's top
            // edge against the view's right edge. The other branch shifts down by the height and
            // rotates the other way, putting the top edge on the left.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }

        // Padding is applied after rotation, so it is measured in the text's own unrotated frame.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are swapped so the text is measured as if horizontal, with the available
        // height as its width budget. The measured size is then swapped back; for example, text
        // that measures 300 by 50 ends up as a 50 by 300 view.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
