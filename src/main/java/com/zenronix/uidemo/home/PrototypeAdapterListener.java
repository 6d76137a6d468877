package com.zenronix.uidemo.home;

/**
 * Declares no methods. setListener stores it, but nothing here calls it.
 */
public interface PrototypeAdapterListener {
}
