/*
 * Item-click callback carrying two int positions and one untyped payload object.
 */
package com.lanravan.morelanguage.callback;

//普通item点击
public interface OnItemClick1 {
    void onItemClick(int position, int positon1, Object t);
}
