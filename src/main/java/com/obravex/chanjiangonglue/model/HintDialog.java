/*
 * Builds and shows a two-button prompt the moment it is constructed: the message and confirm label
 * come from the caller, and the cancel label comes from a string resource. Confirm runs the
 * caller's callback and then closes the prompt; cancel only closes it. The stored context is also
 * what isZh reads its locale from.
 */
package com.obravex.chanjiangonglue.model;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;

import java.util.Locale;

public class HintDialog {
    private Context context;
    private AlertDialog isRegistDialog;

    public HintDialog(Context context, String string, String string2, final skipClick skipClick) {
        this.context = context;
        if (isRegistDialog == null) {
            isRegistDialog = new AlertDialog.Builder(context).create();
        }
        // The dialog is shown before its window content is set, so the inflated layout applied at
        // the end is put in place after the dialog has set up its own content.
        isRegistDialog.show();
        Window window = isRegistDialog.getWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_regist, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        Button positiveBtn = (Button) view.findViewById(R.id.choice_dlg_posi_btn);
        Button negaBtn = (Button) view.findViewById(R.id.choice_dlg_nega_btn);
        tv.setText(string);
        positiveBtn.setText(string2);
        negaBtn.setText(context.getResources().getString(R.string.exit_regist));
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the clicked button and runs before the dialog is
                // dismissed.
                skipClick.skipClick(v);
                isRegistDialog.dismiss();
            }
        });
        negaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRegistDialog.dismiss();

            }
        });
        window.setContentView(view);
        isRegistDialog.setCanceledOnTouchOutside(true);

    }
    /**
     * Callback type for the confirm button.
     */
    public interface skipClick {
        public void skipClick(View view);

    }
    /**
     * 判断手机系统是否是中文系统
     */
    public boolean isZh() {
        // Returns true when the language code ends in zh, as with "zh"; it depends on the context
        // passed to the constructor.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }
}
