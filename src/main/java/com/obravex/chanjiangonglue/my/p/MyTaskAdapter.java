/*
 * Shows day, week and stage task rows in one RecyclerView by flattening the three lists into
 * allList in that fixed order, so a row's position tells which section it is in. bindItem picks
 * the row's look from the model's task type and draws a section header only on the first row of
 * each section, found from the sizes of the earlier lists. Header taps go to the supplied Handler
 * as empty messages, and row taps go to an OnItemClickListener. One highlighted task can be
 * animated once. The update and set methods rebuild allList in the same order and refresh the
 * whole list.
 */
package com.obravex.chanjiangonglue.my.p;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.model.BornToCheckFragmentModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.WeekTasks;
import com.obravex.chanjiangonglue.weiget.HorizontalProgressBar;

import java.util.ArrayList;
import java.util.List;

public class MyTaskAdapter extends RecyclerView.Adapter {

    /**
     * Holds dayList, weekList and stageList joined in that order. Every position given to bindItem
     * indexes this list, and the header checks depend on that order.
     */
    List<DayAndWeekAndClasslistModel> allList;
    List<DayAndWeekAndClasslistModel> dayList, weekList, stageList;
    /**
     * dayCount feeds buildDayLabel. week is shown in the week header and is also the week part of
     * the day label.
     */
    private int dayCount = 0, week = 0;
    Handler handler;
    Context context;
    /**
     * The task to animate on its next bind. It is matched by id containment and set back to null
     * after the first match, so the animation plays once.
     */
    BornToCheckFragmentModel highlightModel;//高亮显示item
    public void setHighlightModel(BornToCheckFragmentModel highlightModel) {
        this.highlightModel = highlightModel;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((TaskViewHolder)viewHolder,i);
    }

    /**
     * The view type is ignored, so every row uses the same layout and the sections differ only in
     * how bindItem fills it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup,i);
    }

    /**
     * allList receives the elements of the three lists at this point. Later changes to the passed
     * lists show only after an update or set method rebuilds it. All three lists must be non-null
     * because addAll is called on each.
     */
    public MyTaskAdapter(List<DayAndWeekAndClasslistModel> dayList, List<DayAndWeekAndClasslistModel> weekList, List<DayAndWeekAndClasslistModel> stageList, Handler handler, Context context, int week, int dayCount) {
        this.dayList = dayList;
        this.weekList = weekList;
        this.stageList = stageList;
        this.handler = handler;
        this.context = context;
        this.week = week;
        this.dayCount = dayCount;
        allList = new ArrayList<>();
        allList.addAll(dayList);
        allList.addAll(weekList);
        allList.addAll(stageList);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    public TaskViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_week_class, viewGroup, false);
        TaskViewHolder holder = new TaskViewHolder(view);
        return holder;
    }

    public void bindItem(TaskViewHolder holder, int i) {
        DayAndWeekAndClasslistModel model = allList.get(i);
        // Holders are reused, so the header text and time bar are hidden first and shown again
        // only on a section's first row. Without this, a recycled header row would keep its
        // header.
        holder.taskText.setVisibility(View.GONE);
        holder.timeLayout.setVisibility(View.GONE);
        // Type 1 draws the day header, 2 the week header and 3 the stage header. Any other type
        // leaves the row's content as it was from its last bind.
        switch (model.getTaskType()){
            case 1:
                // Position 0 is the first day row because allList starts with dayList.
                if (i == 0){
                    holder.taskText.setVisibility(View.VISIBLE);
                    holder.taskText.setText("日任务（"+dayList.size()+"）");
                    // The time bar is shown only when both the "uid" and "token" keys are stored
                    // in SpUtils.
                    if (SpUtils.contains("uid") && SpUtils.contains("token")){
                        holder.timeLayout.setVisibility(View.VISIBLE);
                        holder.timeText.setText(buildDayLabel());
                        holder.timeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The adapter only sends what = 1, and the Handler's owner decides
                                // what the tap does.
                                handler.sendEmptyMessage(1);
                            }
                        });
                    }
                }
                holder.dotIcon.setImageResource(R.mipmap.home_list_icon1);
                // Shows finished over total, so 3 of 5 gives "3/5".
                holder.numText.setText(model.getDayfinish()+"/"+model.getTimes());
                // Multiplying by 1.0f forces float division, so 3 of 5 gives 3*1.0f/5*100 = 60.
                holder.progressBar.setProgress(model.getDayfinish()*1.0f/model.getTimes()*100);
                if (model.getDayfinish() == model.getTimes()){
                    holder.statusIcon.setImageResource(R.mipmap.home_list_finish);
                }else {
                    holder.statusIcon.setImageResource(R.mipmap.home_list_unfinish);
                }
                // A row matches when its id contains the highlighted id as a substring, not only
                // when the two are equal.
                if (highlightModel!=null&&model.getId().contains(highlightModel.getId())){
                    // Animates from the value one completion earlier to the current one. With 3 of
                    // 5 done it runs from 40 to 60.
                    holder.progressBar.animateProgress((model.getDayfinish()-1)*1.0f/model.getTimes()*100,model.getDayfinish()*1.0f/model.getTimes()*100);
                    // Cleared so the animation does not replay when this row or another matching
                    // row binds again.
                    highlightModel = null;
                }
                holder.titleText.setText(model.getTitle());
                break;
            case 2:
                // The first week row comes right after the last day row, so its position equals
                // dayList.size(). With 4 day tasks it is position 4.
                if (i == dayList.size()){
                    holder.taskText.setVisibility(View.VISIBLE);
                    holder.taskText.setText("周任务（"+weekList.size()+"）");
                    if (SpUtils.contains("uid") && SpUtils.contains("token")){
                        holder.timeLayout.setVisibility(View.VISIBLE);
                        holder.timeText.setText("第" + week + "周");
                    }
                    // The arrow listeners are attached only on the header row. Messages 2 and 3
                    // tell the Handler which arrow was tapped.
                    holder.leftIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handler.sendEmptyMessage(2);
                        }
                    });
                    holder.rightIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handler.sendEmptyMessage(3);
                        }
                    });
                }
                holder.dotIcon.setImageResource(R.mipmap.home_list_icon2);
                holder.numText.setText(model.getWeekfinish()+"/"+model.getTimes());
                holder.progressBar.setProgress(model.getWeekfinish()*1.0f/model.getTimes()*100);
                if (model.getWeekfinish() == model.getTimes()){
                    holder.statusIcon.setImageResource(R.mipmap.home_list_finish);
                }else {
                    holder.statusIcon.setImageResource(R.mipmap.home_list_unfinish);
                }
                if (highlightModel!=null&&model.getId().contains(highlightModel.getId())){
                    holder.progressBar.animateProgress((model.getWeekfinish()-1)*1.0f/model.getTimes()*100,model.getWeekfinish()*1.0f/model.getTimes()*100);
                    highlightModel = null;
                }
                holder.titleText.setText(model.getTitle());
                break;
            case 3:
                // The first stage row comes after all day and week rows, so with 4 day and 2 week
                // tasks it is position 6. The stage header never shows a time bar.
                if (i == dayList.size()+weekList.size()){
                    holder.taskText.setVisibility(View.VISIBLE);
                    holder.taskText.setText("阶段任务（"+stageList.size()+"）");
                }
                holder.dotIcon.setImageResource(R.mipmap.home_list_icon3);
                holder.progressBar.setProgress((model.getClassfinish())*1.0f/model.getTimes()*100);
                holder.numText.setText(model.getClassfinish()+"/"+model.getTimes());
                if (model.getClassfinish() == model.getTimes()){
                    holder.statusIcon.setImageResource(R.mipmap.home_list_finish);
                }else {
                    holder.statusIcon.setImageResource(R.mipmap.home_list_unfinish);
                }
                if (highlightModel!=null&&model.getId().contains(highlightModel.getId())){
                    holder.progressBar.animateProgress((model.getClassfinish()-1)*1.0f/model.getTimes()*100,model.getClassfinish()*1.0f/model.getTimes()*100);
                    highlightModel = null;
                }
                holder.titleText.setText(model.getTitle());
                break;
        }
        // The row tap listener is attached only if a listener was set before this bind. It reports
        // the background view, the model and the bound position.
        if (itemClickListener != null) {
            holder.bgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.bgIcon, model,i);
                }
            });
        }
    }

    /**
     * Below 7 days the label is just the day count, so 5 gives "5天". From 7 days on, it is the
     * week field followed by the days past a full week. dayCount 10 with week 2 gives "2周3天", and
     * an exact multiple such as 14 with week 2 gives "2周7天". The week part comes from the week
     * field, not from dayCount.
     */
    private String buildDayLabel() {
        StringBuffer strBuffer = new StringBuffer();
        if (dayCount / 7 == 0) {
            strBuffer.append(dayCount);
            strBuffer.append("天");
        } else {
            strBuffer.append(week);
            strBuffer.append("周");
            if (dayCount % 7 != 0) {
                strBuffer.append(dayCount % 7);
                strBuffer.append("天");
            } else {
                strBuffer.append("7天");
            }
        }
        return strBuffer.toString();
    }

    @Override
    public int getItemCount() {
        return allList.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {

        private final HorizontalProgressBar progressBar;
        private final TextView taskText;
        private final LinearLayout timeLayout;
        private final ImageView leftIcon;
        private final ImageView rightIcon;
        private final TextView timeText;
        private final ImageView dotIcon;
        private final TextView numText;
        private final ImageView statusIcon;
        private final TextView titleText;
        private final ImageView bgIcon;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pb_item_task_bar);
            taskText = itemView.findViewById(R.id.tv_item_day_week_class_task);
            timeLayout = itemView.findViewById(R.id.ll_item_day_week_class_time);
            leftIcon = itemView.findViewById(R.id.iv_item_day_week_class_left);
            rightIcon = itemView.findViewById(R.id.iv_item_day_week_class_right);
            timeText = itemView.findViewById(R.id.tv_item_day_week_class_time);
            dotIcon = itemView.findViewById(R.id.iv_item_task_dian);
            numText = itemView.findViewById(R.id.tv_item_day_week_class_num);
            statusIcon = itemView.findViewById(R.id.iv_item_day_week_class_finish);
            titleText = itemView.findViewById(R.id.tv_item_task_title);
            bgIcon = itemView.findViewById(R.id.iv_item_task_bg);
        }
    }
    /**
     * Read at bind time, so setting it after rows are bound takes effect only when they rebind.
     */
    MyTaskAdapter.OnItemClickListener itemClickListener;
    public void setOnItemClickListener(MyTaskAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface OnItemClickListener {
        /**
         * object is the bound DayAndWeekAndClasslistModel, and position is its index in allList.
         */
        void onItemClick(View view,Object object,int position);
    }
    /**
     * Replaces only the day section and day count, then rebuilds allList so the week and stage
     * rows shift to follow the new day rows. The full refresh also moves the week and stage
     * headers.
     */
    public void updateDayData(int dayCount, List<DayAndWeekAndClasslistModel> dayList) {
        this.dayCount = dayCount;
        this.dayList = dayList;
        allList.clear();
        allList.addAll(this.dayList);
        allList.addAll(weekList);
        allList.addAll(stageList);
        notifyDataSetChanged();
    }
    /**
     * Takes the week rows from tasks.getWeekList(). tasks and the list it returns must both be
     * non-null for addAll.
     */
    public void updateWeekTasks(int week, WeekTasks tasks) {
        this.week = week;
        weekList = tasks.getWeekList();
        allList.clear();
        allList.addAll(dayList);
        allList.addAll(weekList);
        allList.addAll(stageList);
        notifyDataSetChanged();
    }
    /**
     * Replaces all three sections at once, with the same rebuild and full refresh as the update
     * methods.
     */
    public void setTaskLists(List<DayAndWeekAndClasslistModel> dayList, List<DayAndWeekAndClasslistModel> weekList, List<DayAndWeekAndClasslistModel> stageList){
        this.dayList = dayList;
        this.weekList = weekList;
        this.stageList = stageList;
        allList.clear();
        allList.addAll(this.dayList);
        allList.addAll(this.weekList);
        allList.addAll(this.stageList);
        notifyDataSetChanged();
    }

    /**
     * Changes only the header labels and leaves the lists as they are. The full refresh is still
     * needed so bound header rows redraw.
     */
    public void setDayAndWeek(int dayCount, int week) {
        this.dayCount = dayCount;
        this.week = week;
        notifyDataSetChanged();
    }
}
