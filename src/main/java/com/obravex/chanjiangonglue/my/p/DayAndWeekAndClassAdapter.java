/*
 * Merges day, week and stage task lists into one flat list for an animated RecyclerView adapter.
 * allList always holds the day rows first, then the week rows, then the stage rows, and
 * HelperBindData works out a row's section purely from its position within those ranges. The first
 * row of each section shows a header with the section's count; the day and week headers also show
 * time controls that post message codes 0 to 3 to the supplied Handler. Each row shows
 * finished/required counts and a progress bar. A row whose id matches highlightModel animates its
 * bar once, and the highlight is then cleared. setData must run before the update methods or any
 * binding, because weekList and classList are only assigned there.
 */
package com.obravex.chanjiangonglue.my.p;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.model.BornToCheckFragmentModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.weiget.HorizontalProgressBar;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAnimAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DayAndWeekAndClassAdapter extends HelperRecyclerViewAnimAdapter<DayAndWeekAndClasslistModel> {
    /**
     * The three section lists in display order. The constructor initialises only dayList.
     */
    List<DayAndWeekAndClasslistModel> dayList;
    List<DayAndWeekAndClasslistModel> weekList;
    List<DayAndWeekAndClasslistModel> classList;

    /**
     * One-shot highlight: the first bound row whose id contains this model's id animates, then the
     * field is set back to null.
     */
    BornToCheckFragmentModel highlightModel;
    /**
     * The row currently being bound. It is overwritten on every HelperBindData call and is only
     * meaningful inside that call.
     */
    DayAndWeekAndClasslistModel currentItem;

    private int dayCount = 0;  //第几天
    private int weekNum = 0;  //第几周
    /**
     * A single combined list that is reused: each update clears and refills it in day, week, stage
     * order, then hands it to setListAll.
     */
    List<DayAndWeekAndClasslistModel> allList = new ArrayList<>();
    /**
     * Receives the navigation codes from the header rows: 0 by default, 1 from the day header's
     * time text, and 2 and 3 from the week header's left and right arrows.
     */
    Handler handler;

    public DayAndWeekAndClassAdapter(Context context, Handler handler, int weekNum, int dayCount) {
        super(context, R.layout.item_day_week_class);
        this.handler = handler;
        this.weekNum = weekNum;
        this.dayCount = dayCount;
        dayList = new ArrayList<>();
    }

    public void setHighlightModel(BornToCheckFragmentModel highlightModel) {
        this.highlightModel = highlightModel;
    }

    /**
     * Stores all three sections and rebuilds allList. The append order sets the position ranges
     * that HelperBindData relies on.
     */
    public void setData(List<DayAndWeekAndClasslistModel> dayList, List<DayAndWeekAndClasslistModel> weekList, List<DayAndWeekAndClasslistModel> classList) {
        this.dayList = dayList;
        this.weekList = weekList;
        this.classList = classList;
        allList.clear();
        allList.addAll(dayList);
        allList.addAll(weekList);
        allList.addAll(classList);
        setListAll(allList);
    }

    public void updateDayList(int dayCount, List<DayAndWeekAndClasslistModel> dayList) {
        this.dayCount = dayCount;

        // When there were no day rows before, no old rows need pairing, so the list is simply
        // rebuilt.
        if (this.dayList.size() == 0) {
            this.dayList = dayList;
            allList.clear();
            allList.addAll(dayList);
            allList.addAll(this.weekList);
            allList.addAll(classList);
            setListAll(allList);

        } else {
            // Pairs old rows with new ones by index, up to the shorter of the two day lists. Like
            // the other paths, this branch then passes allList to setListAll.
            for (int i = 0; i < dayList.size() && i < this.dayList.size(); i++) {
                // At this point allList still holds the old day rows at indices 0 up to the old
                // day count minus 1, so allList.get(i) is old day row i.
                alterObj(allList.get(i), dayList.get(i));
            }

            this.dayList = dayList;
            allList.clear();
            allList.addAll(dayList);
            allList.addAll(this.weekList);
            allList.addAll(classList);
            setListAll(allList);

        }
    }


    /**
     * Replaces only the week section and the week number; the day and stage rows are carried over
     * unchanged.
     */
    public void updateWeekList(int weekNum, List<DayAndWeekAndClasslistModel> weekList) {
        this.weekNum = weekNum;
        this.weekList = weekList;
        allList.clear();
        allList.addAll(dayList);
        allList.addAll(weekList);
        allList.addAll(classList);
        setListAll(allList);
    }

    /**
     * Replaces only the stage section, leaving the day and week rows as they were.
     */
    public void updateClassList(List<DayAndWeekAndClasslistModel> classList) {
        this.classList = classList;
        allList.clear();
        allList.addAll(dayList);
        allList.addAll(this.weekList);
        allList.addAll(classList);
        setListAll(allList);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, final int position, Object item) {
        currentItem = (DayAndWeekAndClasslistModel) item;

        holder.setOnClickListener(R.id.view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        HorizontalProgressBar progbar = holder.getView(R.id.pb_bar);
        // Holders are recycled, so the header label and time row are hidden first. Without this, a
        // row that was once a section header would keep showing its header.
        holder.setVisible(R.id.tv_class_task, false);
        holder.setVisible(R.id.ll_time, false);

        // Default listeners send 0 and reset any header-specific listener left over from a
        // recycled holder. The section-header branches below then replace them.
        holder.setOnClickListener(R.id.iv_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.sendEmptyMessage(0);
            }
        });

        holder.setOnClickListener(R.id.iv_right, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.sendEmptyMessage(0);
            }
        });
        holder.setOnClickListener(R.id.tv_time, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.sendEmptyMessage(0);
            }
        });
        //任务列表
        if (dayList.size() != 0 && position == 0) {
            // The day header is always at position 0 and appears only when there are day rows.
            holder.setVisible(R.id.tv_class_task, true);
            holder.setText(R.id.tv_class_task, "日任务（" + dayList.size() + "）");
            // The time row is shown only when both the userJson and pregnantwomenJson keys exist
            // in SpUtils.
            if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {
                holder.setVisible(R.id.ll_time, true);
            }

            // Splits dayCount into a 1-based week and a day from 1 to 7, treating multiples of 7
            // as the last day of a week. For example, 14 gives week 1 and day 7, shown as "2周7天";
            // 15 gives "3周1天"; and 0 gives "1周7天".
            int week = dayCount % 7 == 0 ? (dayCount / 7 == 0 ? 0 : dayCount / 7 - 1) : dayCount / 7;
            int day = dayCount % 7 == 0 ? 7 : dayCount % 7;
            holder.setText(R.id.tv_time, "" + (week + 1) + "周" + day + "天");
            holder.setOnClickListener(R.id.tv_time, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the day header, tapping the time text sends 1 in place of the default 0.
                    handler.sendEmptyMessage(1);
                }
            });
        }

        // The week header sits at the first index after the day rows, so it is at position 0 when
        // there are no day rows.
        if (weekList.size() != 0 && position == dayList.size()) {
            holder.setVisible(R.id.tv_class_task, true);
            holder.setText(R.id.tv_time, "第" + weekNum + "周");
            holder.setText(R.id.tv_class_task, "周任务（" + weekList.size() + "）");
            if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {
                holder.setVisible(R.id.ll_time, true);
            }
            // On the week header the arrows become week navigation: left sends 2 and right sends
            // 3.
            holder.setOnClickListener(R.id.iv_left, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.sendEmptyMessage(2);
                }
            });
            holder.setOnClickListener(R.id.iv_right, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.sendEmptyMessage(3);
                }
            });
        }

        // The stage header comes right after the day and week rows and has no time controls.
        if (classList.size() != 0 && position == dayList.size() + weekList.size()) {
            holder.setVisible(R.id.tv_class_task, true);
            holder.setText(R.id.tv_class_task, "阶段任务（" + classList.size() + "）");
        }


        //日任务
        if (dayList.size() != 0 && position < dayList.size()) {
            // Progress is a float percentage; for example, 2 of 4 gives 50. Because this is float
            // division, a times value of 0 produces Infinity or NaN instead of throwing.
            holder.setImageResource(R.id.iv_dian, R.mipmap.home_list_icon1);
            holder.setText(R.id.tv_num, currentItem.getDayfinish() + "/" + currentItem.getTimes());
            progbar.setProgress(currentItem.getDayfinish() * 1.0f / currentItem.getTimes() * 100);

            // The finished icon is shown only when the counts are exactly equal, so a count above
            // times still shows as unfinished.
            if (currentItem.getDayfinish() == currentItem.getTimes()) {
                holder.setImageResource(R.id.iv_finish, R.mipmap.home_list_finish);
            } else {
                holder.setImageResource(R.id.iv_finish, R.mipmap.home_list_unfinish);
            }
            // The id match uses contains, which is a substring test. The bar animates from one
            // completion below to the current one; for example, 3 of 4 animates from 50 to 75. The
            // highlight is then cleared so that later binds do not animate again.
            if (highlightModel != null && currentItem.getId().contains(highlightModel.getId())) {
                progbar.animateProgress(
                        (currentItem.getDayfinish() - 1) * 1.0f / currentItem.getTimes() * 100,
                        currentItem.getDayfinish() * 1.0f / currentItem.getTimes() * 100);
                highlightModel = null;
            }
        } else if (weekList.size() != 0 && position < dayList.size() + weekList.size()) {

            holder.setImageResource(R.id.iv_dian, R.mipmap.home_list_icon2);
            holder.setText(R.id.tv_num, currentItem.getWeekfinish() + "/" + currentItem.getTimes());
            progbar.setProgress(currentItem.getWeekfinish() * 1.0f / currentItem.getTimes() * 100);

            if (currentItem.getWeekfinish() == currentItem.getTimes()) {
                holder.setImageResource(R.id.iv_finish, R.mipmap.home_list_finish);
            } else {
                holder.setImageResource(R.id.iv_finish, R.mipmap.home_list_unfinish);
            }
            if (highlightModel != null && currentItem.getId().contains(highlightModel.getId())) {
                progbar.animateProgress(
                        (currentItem.getWeekfinish() - 1) * 1.0f / currentItem.getTimes() * 100,
                        currentItem.getWeekfinish() * 1.0f / currentItem.getTimes() * 100);
                highlightModel = null;
            }
        } else if (classList.size() != 0 && position < dayList.size() + weekList.size() + classList.size()) {

            holder.setImageResource(R.id.iv_dian, R.mipmap.home_list_icon3);
            progbar.setProgress(currentItem.getClassfinish() * 1.0f / currentItem.getTimes() * 100);

            holder.setText(R.id.tv_num, currentItem.getClassfinish() + "/" + currentItem.getTimes());
            if (currentItem.getClassfinish() == currentItem.getTimes()) {
                holder.setImageResource(R.id.iv_finish, R.mipmap.home_list_finish);
            } else {
                holder.setImageResource(R.id.iv_finish, R.mipmap.home_list_unfinish);
            }
            if (highlightModel != null && currentItem.getId().contains(highlightModel.getId())) {
                progbar.animateProgress(
                        (currentItem.getClassfinish() - 1) * 1.0f / currentItem.getTimes() * 100,
                        currentItem.getClassfinish() * 1.0f / currentItem.getTimes() * 100);
                highlightModel = null;
            }

        }
        // Every row gets its title, whichever section it belongs to.
        holder.setText(R.id.tv_title, currentItem.getTitle());
    }


}
