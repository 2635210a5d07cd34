/*
 * Holds the app's two custom permission names as string constants, both for push message delivery.
 */
package com.norreza.epweikeim;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.norreza.epwkim.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.norreza.epwkim.permission.MIPUSH_RECEIVE";
  }
}
