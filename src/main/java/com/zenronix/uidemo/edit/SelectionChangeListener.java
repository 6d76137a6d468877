/*
 * Selection callback that asks the activity to deselect the other views when a view becomes
 * selected; deselection events are ignored.
 */
package com.zenronix.uidemo.edit;

final class SelectionChangeListener implements SelectionListener {
    final CommonEditActivity activity;

    SelectionChangeListener(CommonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(boolean selected, EditableView editableView) {
        if (selected) {
            activity.deselectOthers(editableView);
        }
    }
}
