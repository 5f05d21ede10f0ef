/*
 * Stands in for the profile screen inside the fragment stack. As soon as it is created it launches
 * InformationActivity and pops itself, so the fragment never stays on screen. Each of its handlers
 * leads back to that activity.
 */
package com.obravex.chanjiangonglue.my.v;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obravex.chanjiangonglue.view.CircleImageView;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The fragment form of InformationActivity: it opens that screen and leaves the stack.
 */
public class InformationFragment extends SupportFragment {
    TextView tv_title, tv_name, tv_age, tv_predict_date, tv_mam_phone, tv_urgency_phone;
    CircleImageView niv_portrait;
    ConstraintLayout acl_information;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening during onCreate means the fragment leaves before any view of its own is built.
        open();
    }

    void open() {
        startActivity(new Intent(getContext(), InformationActivity.class));
        // pop() comes after startActivity, so this fragment leaves the stack once the activity is
        // on its way. back() pops without launching anything.
        pop();
    }

    void portrait() {
        open();
    }

    void name() {
        open();
    }

    void age() {
        open();
    }

    void predict_date() {
        open();
    }

    void mam_phone() {
        open();
    }

    void urgency_phone() {
        open();
    }

    void save() {
        open();
    }

    void back() {
        pop();
    }
}
