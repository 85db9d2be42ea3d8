/*
 * Callback for an item with a delete button, passing only that item's position.
 */
package com.lanravan.morelanguage.callback;

//包含删除按钮的item
public interface OnItemDelectClick {
    void onItemDelectClick(int position);
}
