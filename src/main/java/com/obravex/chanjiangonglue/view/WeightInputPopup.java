/*
 * Binds a TaskAttributesModel to the popup. setTask shows its title in tv_content, its unit in
 * tv_unit and its number in et_input; getTask writes the field back into the same object and
 * returns it.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;

/**
 * Number input for one task attribute: its title above, its unit (content) beside the field; the
 * typed number goes back as the attribute's contentNum.
 */
public class WeightInputPopup extends MessagePopup {
    private final EditText input;
    private final TextView unit;
    private TaskAttributesModel task;

    public WeightInputPopup(Activity context, View.OnClickListener confirmListener, TaskAttributesModel task) {
        super(context, R.layout.pop_weight_input, confirmListener);
        input = popupView.findViewById(R.id.et_input);
        unit = popupView.findViewById(R.id.tv_unit);
        setTask(task);
    }

    public void setTask(TaskAttributesModel task) {
        // task must not be null, because its title, content and contentNum are read at once.
        this.task = task;
        setContent(task.getTitle());
        unit.setText(task.getContent());
        input.setText(task.getContentNum());
    }

    public TaskAttributesModel getTask() {
        // Writes the typed text, unparsed, into the held model, so the caller's own object
        // changes; a blank field stores an empty string.
        task.setContentNum(input.getText().toString());
        return task;
    }
}
