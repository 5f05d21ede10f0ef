/*
 * Shows a one-field edit screen whose title, hint and starting text come from the "title", "hint"
 * and "content" arguments, and hands the trimmed text back to the fragment that opened it.
 * onCreateView inflates the layout and calls initViews, which binds the views through ButterKnife
 * before any of them is touched. The header's right button stores the result with
 * setFragmentResult and then pops. The back arrow and the system back key only pop, so on that
 * path no RESULT_OK result is set.
 */
package com.obravex.chanjiangonglue.my.v;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.service.MyService;

import me.yokeyword.fragmentation.SupportFragment;

public class UserinfoModificationFragment extends SupportFragment {
    private View rootView;
    /**
     * Set in initViews and released in onDestroyView, so the view must have been created before it
     * is destroyed.
     */
    private Unbinder unbinder;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_head_right_button)
    TextView tv_head_right_button;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Passing null leaves the fragment without arguments; initViews then falls back to an empty
     * Bundle, so title, hint and content all read as null.
     */
    public static UserinfoModificationFragment newInstance(Bundle args) {
        UserinfoModificationFragment fragment = new UserinfoModificationFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding object is used only to reach the inflated root; attachToRoot is false
        // because the fragment manager adds the view to the container itself.
        ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.activity_userinfo_modification, container, false);
        rootView = dataBinding.getRoot();
        initViews();
        return dataBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clears the bound fields and click listeners before the view is torn down, so a late
        // click cannot reach views that are gone.
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void initViews() {
        // Must run first: every @BindView field used below is null until this call fills it.
        unbinder = ButterKnife.bind(this,rootView);
        int statusHeight = ScreenUtils.getStatusBarHeight(getContext());
        // Pads the title's top by the status bar height so its text sits below the status bar.
        tv_title.setPadding(0,statusHeight,0,0);
        Bundle argument = getArguments() != null ? getArguments() : new Bundle();
        String titleName = argument.getString("title");
        String hintName = argument.getString("hint");
        tv_title.setTypeface(MyService.getInstance().typeface);
        tv_title.setText(titleName);
        tv_head_right_button.setTypeface(MyService.getInstance().typeface);
        tv_head_right_button.setVisibility(View.VISIBLE);
        et_content.setHint(hintName);
        et_content.setText(argument.getString("content"));
        // The trimmed length never exceeds the full length, so the index is always in range; for
        // content "ab  " the cursor lands after "b", not at the very end.
        et_content.setSelection(et_content.getText().toString().trim().length());
    }

    @OnClick({R.id.iv_back})
    protected void back(){
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    @OnClick({R.id.tv_head_right_button})
    protected void tv_head_right_button(){
        Bundle result = new Bundle();
        // Uses the same "content" key this screen reads its starting text from, so the opener can
        // pass the value straight back in next time.
        result.putString("content", et_content.getText().toString().trim());
        setFragmentResult(Activity.RESULT_OK, result);
        pop();
    }
}
