// Stands in for the BR class that the data-binding compiler writes for the app: one id per
// bindable name, the ones com.dranerio.home.DataBinderMapperImpl's InnerBrLookup lists.
package com.dranerio.home;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
