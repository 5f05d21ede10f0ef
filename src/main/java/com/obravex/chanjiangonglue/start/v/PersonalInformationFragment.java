/*
 * Stands in for the first-profile screen inside the fragment stack. On creation it launches
 * PersonalInformationActivity, passes its arguments on as extras, and pops itself.
 */
package com.obravex.chanjiangonglue.start.v;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obravex.chanjiangonglue.view.CircleImageView;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The fragment form of PersonalInformationActivity: it opens that screen with its arguments
 * (the "token") and leaves the stack.
 */
public class PersonalInformationFragment extends SupportFragment {
    TextView tv_title;
    CircleImageView iv_portrait;
    EditText et_name, et_age, et_predict_date;
    ConstraintLayout acl_personal_information;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open();
    }

    void open() {
        Intent intent = new Intent(getContext(), PersonalInformationActivity.class);
        // Copying the arguments is how the token and phone reach the activity. Without arguments
        // the activity starts with no extras.
        if (getArguments() != null) intent.putExtras(getArguments());
        startActivity(intent);
        // Popping after the launch leaves nothing of this fragment on the stack; back() pops
        // without launching.
        pop();
    }

    void portrait() {
        open();
    }

    void et_predict_date() {
        open();
    }

    void save() {
        open();
    }

    void back() {
        pop();
    }
}
