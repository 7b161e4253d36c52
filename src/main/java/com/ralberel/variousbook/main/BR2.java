/*
 * DraftListBinding's setVariable matches viewModel (6), and its onFieldChange treats _all as a
 * change to a whole LiveData value.
 */
package com.ralberel.variousbook.main;

/** Binding variable ids of the main module's layouts; 0 stands for all properties. */
public class BR2 {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int firstText = 2;

  public static final int fourthText = 3;

  public static final int secondText = 4;

  public static final int thirdText = 5;

  public static final int viewModel = 6;
}
