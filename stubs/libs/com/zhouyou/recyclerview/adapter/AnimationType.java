// Stands in for EasyXRecyclerView's AnimationType: the entry animation of list rows.
package com.zhouyou.recyclerview.adapter;

public enum AnimationType {
    SLIDE_FROM_LEFT
}
