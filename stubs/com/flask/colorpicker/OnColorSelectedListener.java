// Stand-in for the QuadFlask color picker's com.flask.colorpicker.OnColorSelectedListener (library not served):
// told of each colour tapped in the picker.
package com.flask.colorpicker;

public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
