/*
 * Shows a final notice telling the user to search for an official account, with the account name
 * in colour. getLayoutId starts the permission checks through checkPermissions and
 * PermissionHelper before the layout is inflated. initView applies the custom typeface to the
 * title, and back closes the screen with the slide-left animation.
 */
package com.obravex.chanjiangonglue.my.v;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.PermissionHelper;
import com.obravex.chanjiangonglue.base.BaseActivity;

/*
结束服务3
 */
public class EndService3Activity extends BaseActivity {

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_gzh) TextView tv_gzh;

    @Override
    protected int getLayoutId() {
        // Unlike the first two screens, this one passes true to checkPermissions and also calls
        // PermissionHelper.request.
        checkPermissions(true,0,this);
        PermissionHelper.request(this);
        return R.layout.activity_end_service3;
    }

    @Override
    protected void initView() {
        // Only the typeface is set here; the title text comes from the layout.
        Typeface fontTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(fontTypeface);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String content = "微信公众好搜索“孕宝乐”";
        SpannableString spannableString = new SpannableString(content.toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF7966FE);
        // From the end of content, "”" is the 1st character and the three before it are the
        // account name. So [length-4, length-1) colours just the name, not the closing quotation
        // mark.
        spannableString.setSpan(colorSpan, content.length()  - 4, content.length() - 1,
                Spanned.SPAN_COMPOSING);

        tv_gzh.setText(spannableString);
    }

    @OnClick(R.id.iv_back)
    protected void back(){
        finish();
        animateSlideLeftIn();
    }
}
