/*
 * Declares a single logout callback for implementers to handle.
 */
package com.norreza.epweikeim.home.listener;

public interface FragmentData {
    public void logout();
}
