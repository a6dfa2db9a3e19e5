/*
 * Holds one constant: the fully qualified name of a custom permission.
 */
package com.fenvidor.journey.crossword;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.fenvidor.journey.crossword.permission.C2D_MESSAGE";
  }
}
