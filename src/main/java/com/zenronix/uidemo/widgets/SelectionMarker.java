/*
 * Declares no methods; PhotoSelectPopup only checks a field of this type for null.
 */
package com.zenronix.uidemo.widgets;

public interface SelectionMarker {

}
