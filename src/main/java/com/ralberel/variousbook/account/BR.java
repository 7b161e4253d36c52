/*
 * Integer keys that a binding's setVariable receives; viewModel is the only named one.
 */
package com.ralberel.variousbook.account;

/** Binding variable ids of the account module's layouts; 0 stands for all properties. */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
