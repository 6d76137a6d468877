/*
 * Serializable holder of a list label and its untyped items.
 */
package com.zenronix.uidemo.show;

import java.io.Serializable;
import java.util.List;

public final class ContactListHolder implements Serializable {
	String label;
	List items;
}
