package com.zenronix.uidemo.show;

/**
 * 删除列表元素回调
 */
public interface ItemDeleteCallback {
    /**
     * 当点击元素的删除按钮时调用
     * @param position 被删除的元素索引
     */
    void onDelete(int position);
}
