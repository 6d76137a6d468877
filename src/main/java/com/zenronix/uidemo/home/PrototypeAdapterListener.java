package com.zenronix.uidemo.home;

/**
 * Told by BasePrototypeAdapter when the delete button that a row slides out is tapped.
 */
public interface PrototypeAdapterListener {
    void onDeleteClick(int position);
}
