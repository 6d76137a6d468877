/*
 * Drives live search on the page screens: each edit of the search field re-runs the base
 * activity's static filterSearch on the field's current text.
 */
package com.zenronix.uidemo.edit;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchInputWatcher implements TextWatcher {

    SearchInputWatcher(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Filters on every change using trimmed text, so whitespace-only input filters as if the field
     * were empty.
     */
    public final void afterTextChanged(Editable editable) {
        ProjectPageBaseActivity.filterSearch(activity, editable.toString().trim());
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
     * left empty.
     */
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    final ProjectPageBaseActivity activity;
}
