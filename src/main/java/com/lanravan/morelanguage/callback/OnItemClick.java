/*
 * Item-click callback passing a position plus two untyped objects defined by the caller.
 */
package com.lanravan.morelanguage.callback;

//普通item点击
public interface OnItemClick {
    void onItemClick(int position, Object o, Object t);
}
