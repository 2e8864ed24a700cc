// Stand-in for MathView (io.github.kexanie.library.MathView, MathJax in a WebView; library not served):
// shows the text given to setText as it is, without rendering TeX. config(String) is accepted and ignored.
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MathView extends FrameLayout {

    private final TextView textView;

    public MathView(Context context) {
        this(context, null);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void config(String config) {
    }
}
