/*
 * Callback that receives the index of a tapped row in a list adapter.
 */
package com.zenronix.uidemo.home;

public interface ItemSelectionListener {
    void select(int index);
}
