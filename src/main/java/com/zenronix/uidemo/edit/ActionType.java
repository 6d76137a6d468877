package com.zenronix.uidemo.edit;

/**
 * 撤消重做的操作类型（OperationHistory.operationType）
 */
final class ActionType {
    /** 添加编辑框：redoItem 是添加的框 */
    static final int ADD = 0;
    /** 移动或缩放编辑框：undoItem/redoItem 记录前后的位置 */
    static final int MOVE = 1;
    /** 删除编辑框：undoItem 是删除的框 */
    static final int DELETE = 2;
    /** 链接页面：undoItem 是链接前的数据，redoItem 是保存的链接 */
    static final int LINK = 3;
    /** 撤消时按 undoItem 的数据恢复属性（即链接记录） */
    static final int MODIFY = LINK;
    /** 重做时按 redoItem 的数据更新属性（即链接记录） */
    static final int UPDATE = LINK;
}
