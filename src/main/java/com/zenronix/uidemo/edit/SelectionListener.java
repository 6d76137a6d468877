/*
 * Callback through which EditableView reports its new selected state along with the view itself.
 */
package com.zenronix.uidemo.edit;

public interface SelectionListener {
    abstract void onSelectionChanged(boolean selected, EditableView view);
}
