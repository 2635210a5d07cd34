/*
 * Declares one no-argument callback method, ondismiss.
 */
package com.norreza.epweikeim.popup;

public interface OnDisMiss {
    void ondismiss();
}
