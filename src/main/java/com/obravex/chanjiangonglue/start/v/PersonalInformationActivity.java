/*
 * Fills in the first profile after sign-in by reusing InformationActivity's behaviour on its own
 * layout. initView points the inherited view fields at this layout's views, so the inherited
 * pickers and save act on them. The intent's token is stored just before the inherited save, and
 * every way out of the screen continues to MainActivity.
 */
package com.obravex.chanjiangonglue.start.v;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.my.v.InformationActivity;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.view.CircleImageView;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;

/**
 * First profile after login (extra "token"): portrait, name, age and due date, saved the way
 * InformationActivity saves them; leaving the screen continues to MainActivity.
 */
public class PersonalInformationActivity extends InformationActivity {
    TextView tv_title;
    CircleImageView iv_portrait;
    EditText et_name, et_age, et_predict_date;
    AutoConstraintLayout acl_personal_information;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void initView() {
        tv_title.setTypeface(typeface);
        niv_portrait = iv_portrait;
        // EditTexts are TextViews, so the inherited fields can hold this layout's editable views.
        tv_name = et_name;
        tv_age = et_age;
        tv_predict_date = et_predict_date;
        acl_information = acl_personal_information;
        // this screen asks for no phone numbers: the mother's is the one she signed in with
        tv_mam_phone = new TextView(this);
        tv_mam_phone.setText(getIntent().getStringExtra("phone"));
        // This view is not in the layout; it is created empty so the field is never null.
        tv_urgency_phone = new TextView(this);
    }

    @Override
    protected void portrait() {
        super.portrait();
    }

    protected void et_predict_date() {
        predict_date();
    }

    @Override
    protected void save() {
        // Stored first, so the token is in place when the inherited save runs.
        SpUtils.put("token", getIntent().getStringExtra("token"));
        super.save();
    }

    @Override
    protected void back() {
        super.back();
    }

    @Override
    public void finish() {
        // With CLEAR_TOP and SINGLE_TOP, a running MainActivity is brought forward and the
        // activities above it are closed, rather than a second one being started. This runs on
        // every finish, back included.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        super.finish();
    }
}
