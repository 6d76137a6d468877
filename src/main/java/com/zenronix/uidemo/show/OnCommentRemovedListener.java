/*
 * Lets the adapter's owner react when DeleteCommentTask removes a top-level comment, not a reply.
 */
package com.zenronix.uidemo.show;

public interface OnCommentRemovedListener {

    /**
     * 删除一级评论后回调
     */
    void onCommentRemoved();
}
