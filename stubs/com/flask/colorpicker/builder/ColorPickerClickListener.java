// Stand-in for the QuadFlask color picker's com.flask.colorpicker.builder.ColorPickerClickListener (library not served):
// called by the dialog's positive button with the chosen colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {

    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
