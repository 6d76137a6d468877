/*
 * Direction codes for CommentComparator; DESCENDING puts later time strings first.
 */
package com.zenronix.uidemo.show;

final class SortOrder {
	private SortOrder() {}
	public static final int ASCENDING = 1;
	public static final int DESCENDING = 2;
}
