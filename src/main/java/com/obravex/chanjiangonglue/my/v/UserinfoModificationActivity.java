/*
 * Single-field text editor that returns its result to the caller. The title, hint and starting
 * text come from the "title", "hint" and "content" Intent extras. The header's right button
 * returns the trimmed text under "content" with RESULT_OK. The back button closes without setting
 * a result, so the caller gets Android's default RESULT_CANCELED.
 */
package com.obravex.chanjiangonglue.my.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;

public class UserinfoModificationActivity
        extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_head_right_button)
    TextView tv_head_right_button;
    @BindView(R.id.et_content)
    EditText et_content;

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_userinfo_modification;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        String hint = getIntent().getStringExtra("hint");
        tv_title.setTypeface(typeface);
        tv_title.setText(title);
        tv_head_right_button.setTypeface(typeface);
        // The right header button stays hidden in the layout unless it is shown here. It is this
        // screen's only save action.
        tv_head_right_button.setVisibility(View.VISIBLE);
        et_content.setHint(hint);

        et_content.setText(getIntent().getStringExtra("content"));
        // The cursor goes to the length of the trimmed text. Starting text "ab " puts it at 2,
        // before the trailing space. With no "content" extra the field is empty and the cursor
        // sits at 0.
        et_content.setSelection(et_content.getText().toString().trim().length());

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @OnClick({R.id.iv_back})
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    @OnClick({R.id.tv_head_right_button})
    protected void tv_head_right_button() {
        Intent data = new Intent();

        // The text is trimmed before it is returned, so "  ab " comes back as "ab".
        data.putExtra("content", et_content.getText().toString().trim());

        setResult(RESULT_OK, data);

        finish();
        animateSlideLeftIn();
    }


}
