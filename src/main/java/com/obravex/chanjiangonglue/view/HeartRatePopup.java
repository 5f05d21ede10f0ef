/*
 * Builds a full-screen, single-choice list popup over TaskAttributesModel items, using
 * SingleSelectionAdapter. The adapter owns the selection: item taps and setSelectedDetail both set
 * the adapter's position, and getSelectedIndex reads it back. The confirm view runs the caller's
 * listener. iv_fork dismisses the popup, and so does any touch that reaches the root view.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.home.adapter.SingleSelectionAdapter;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;

import java.util.List;

public class HeartRatePopup extends PopupWindow {

    private View popupView;
    private Context context;
    private ListView listView;
    private View.OnClickListener confirmListener;
    private SingleSelectionAdapter adapter;
    private int selectedIndex = 0;  // 选中的位置

    /**
     * The detail passed to setSelectedDetail, returned unchanged by getSelectedDetail.
     */
    HistTaskDetailModel selectedDetail;
    /**
     * The same list is handed to the adapter, so indexes found by setSelectedDetail match the
     * adapter's rows.
     */
    List<TaskAttributesModel> attributes;

    public HeartRatePopup(Activity context, View.OnClickListener confirmListener, List<TaskAttributesModel> attributes) {
        super(context);
        this.context = context;
        this.confirmListener = confirmListener;
        // 传入ListView数据源
        this.attributes = attributes;
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.pop_heartrate, null);
        TextView button = (TextView) popupView.findViewById(R.id.tv_confirm);
        // An empty listener makes ll_pop clickable, so taps on the panel are consumed there.
        popupView.findViewById(R.id.ll_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        popupView.findViewById(R.id.iv_fork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        listView = popupView.findViewById(R.id.ll_heartate);
        adapter = new SingleSelectionAdapter(context, attributes);
        listView.setAdapter(adapter);
        // 点击条目时更新选中位置
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only moves the selection; nothing is reported until the confirm listener
                // reads getSelectedIndex.
                adapter.setSelectedPosition(position);
            }
        });
        // The caller's listener decides whether the popup closes after confirm.
        button.setOnClickListener(confirmListener);
        setContentView(popupView);
        setClippingEnabled(false);
        setAnimationStyle(R.style.popwindow_anim_style);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Unlike the other popups, this dismisses on the first event of any kind that
                // reaches the root view, with no position check.
                dismiss();
                return true;
            }
        });


    }

    /**
     * Selects the first attribute whose id equals the detail's checkTaskAttributeId. With ids x, y
     * and z and a check id of y, position 1 is selected. If no id matches, the adapter keeps its
     * previous selection. selectedDetail and its checkTaskAttributeId must be non-null, because
     * the getter and equals are called on them.
     */
    public void setSelectedDetail(HistTaskDetailModel selectedDetail) {
        this.selectedDetail = selectedDetail;
        for (int i = 0; i < attributes.size(); i++) {
            if (selectedDetail.getCheckTaskAttributeId().equals(attributes.get(i).getId())) {
                adapter.setSelectedPosition(i);
                break;
            }
        }

    }

    public int getSelectedIndex() {
        // Reads the adapter, so the result reflects both item taps and setSelectedDetail.
        return adapter.getSelectedPosition();
    }

    public HistTaskDetailModel getSelectedDetail() {
        return selectedDetail;
    }
}
