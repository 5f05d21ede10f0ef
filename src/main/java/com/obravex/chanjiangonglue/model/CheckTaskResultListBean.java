/*
 * Pairs one task's attribute list with its finished list; either one is null when the parsed
 * answer leaves it out.
 */
package com.obravex.chanjiangonglue.model;

import java.util.List;

/** One task of the statistics: its attributes and its finished answers. */
public class CheckTaskResultListBean {
    private List<TaskAttributesModel> taskAttributeList;
    private List<FinishedListBean> finishedList;

    public List<TaskAttributesModel> getTaskAttributeList() { return taskAttributeList; }

    public List<FinishedListBean> getFinishedList() { return finishedList; }
}
