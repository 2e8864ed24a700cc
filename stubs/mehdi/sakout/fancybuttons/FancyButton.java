// Stand-in for FancyButtons' mehdi.sakout.fancybuttons.FancyButton (library not served): a clickable button
// that draws its caption (android:text or setText) on a rounded background with a border; the focus colour
// is drawn while pressed.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws its caption in white, centred on a rounded rectangle filled with the background colour, or
 * with the focus colour while pressed, and outlined by an optional border. It measures itself from
 * the caption's width and height plus an 8 dp margin and the padding, and every setter redraws.
 */
public class FancyButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CharSequence text = "";
    private int backgroundColor = Color.BLACK;
    private int focusBackgroundColor = 0;
    private int borderColor = Color.TRANSPARENT;
    private int borderWidth = 0;
    private int radius = 0;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence caption = a.getText(0);
        a.recycle();
        if (caption != null) text = caption;
        setClickable(true);
        setFocusable(true);
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    public void setFocusBackgroundColor(int color) {
        focusBackgroundColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /** Border width in pixels. */
    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    /** Corner radius in pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float margin = 8 * density;
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) (paint.measureText(text.toString()) + 2 * margin) + getPaddingLeft() + getPaddingRight();
        int h = (int) (fm.descent - fm.ascent + margin) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF box = new RectF(borderWidth / 2f, borderWidth / 2f, getWidth() - borderWidth / 2f, getHeight() - borderWidth / 2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isPressed() && focusBackgroundColor != 0 ? focusBackgroundColor : backgroundColor);
        canvas.drawRoundRect(box, radius, radius, paint);
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawRoundRect(box, radius, radius, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // The caption is always white here, while the library's FancyButton lets its text colour
        // be set.
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text.toString(), getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, paint);
    }
}
