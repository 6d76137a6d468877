package com.zenronix.uidemo.show;

import java.util.Comparator;

import com.zenronix.uidemo.entity.TaskInfo;

// 评论排序
public final class CommentComparator implements Comparator {
	private int sortOrder;  // 排序方式
	
	CommentComparator(int order) {
		sortOrder = order;
	}
			
	@Override public final int compare(Object object1, Object object2){
		TaskInfo comment1 = (TaskInfo) object1;  // 评论1
		TaskInfo comment2 = (TaskInfo) object2;  // 评论2
		
		String comment1Code = comment1.getCode();
		String comment2Code = comment2.getCode();
		// Compares time strings as text. DESCENDING gives latest first, and any other value,
		// ASCENDING included, gives earliest first.
		if (sortOrder == SortOrder.DESCENDING) {
			return comment2Code.compareTo(comment1Code);
		} else {
			return comment1Code.compareTo(comment2Code);
		}
	}
}
