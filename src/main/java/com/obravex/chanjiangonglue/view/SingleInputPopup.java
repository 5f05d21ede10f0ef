/*
 * Uses pop_single_input with et_input filled from the given text. The confirm listener reads
 * getInputValue and does not dismiss the popup by itself.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.obravex.chanjiangonglue.R;

/**
 * Popup with one text field; the caller's confirm action reads it.
 */
public class SingleInputPopup extends MessagePopup {
    private final EditText input;

    public SingleInputPopup(Activity context, View.OnClickListener confirmListener, String text) {
        super(context, R.layout.pop_single_input, confirmListener);
        input = popupView.findViewById(R.id.et_input);
        setInputValue(text);
    }

    public String getInputValue() {
        // Returns the text exactly as typed, untrimmed, and empty when the field is cleared.
        return input.getText().toString();
    }

    public void setInputValue(String text) {
        input.setText(text);
    }
}
