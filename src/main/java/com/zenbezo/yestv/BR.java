/*
 * Integer ids that data binding uses to name bindable variables and properties, so generated
 * bindings can dispatch setVariable calls and change notifications by number instead of by name.
 */
package com.zenbezo.yestv;

/**
 * Ids are dense and sorted by name, starting at 1 after the reserved zero; a binding picks a
 * variable by comparing the id it is given against these constants.
 */
public class BR {
  /**
   * Zero stands for every property at once; onChangeKidsViewModelShowLoader reacts only to a
   * change reported with this id.
   */
  public static final int _all = 0;

  public static final int changeCodeDialog = 1;

  public static final int checkNetworkDialog = 2;

  public static final int codeDialog = 3;

  public static final int epgViewModel = 4;

  public static final int errorDialogFragment = 5;

  public static final int isAdult = 6;

  public static final int isFromSplash = 7;

  public static final int iskids = 8;

  public static final int joiningWithBarcodeFragmentViewModel = 9;

  public static final int kidsCodeDialogFragment = 10;

  public static final int kidsSleepDialogFragment = 11;

  public static final int kidsTimerFragmentViewModel = 12;

  /**
   * ActivityKidsBindingImpl.setVariable matches this id to route a value to setKidsViewModel.
   */
  public static final int kidsViewModel = 13;

  public static final int loginStartFragmentViewModel = 14;

  public static final int logo = 15;

  public static final int mainViewModel = 16;

  public static final int nextProgramDialogFragment = 17;

  public static final int noAlpha = 18;

  public static final int playerFragmentViewModel = 19;

  public static final int profileCodeDialog = 20;

  public static final int purchaseButtonAdapter = 21;

  public static final int purchaseCodeDialog = 22;

  public static final int quickActionFragmentViewModel = 23;

  public static final int radioFragmentViewModel = 24;

  public static final int reminderDialogFragment = 25;

  public static final int resetListsCodeDialog = 26;

  public static final int searchFragmentViewModel = 27;

  public static final int showEdit = 28;

  public static final int showFrame = 29;

  public static final int splashAdultsFragmentViewModel = 30;

  public static final int splashKidsFragmentViewModel = 31;

  public static final int splashTweensFragmentViewModel = 32;

  public static final int splashViewModel = 33;

  public static final int stillWatchingDialogFragment = 34;

  /**
   * A different id from stringProvider just below; the two are not interchangeable, and
   * ActivityKidsBindingImpl accepts only stringProvider.
   */
  public static final int strProvider = 35;

  public static final int stringProvider = 36;

  public static final int subtitle = 37;

  public static final int swimlaneFragmentViewModel = 38;

  public static final int swimlaneInnerPageFragmentKidsViewModel = 39;

  public static final int swimlaneInnerPageFragmentViewModel = 40;

  public static final int synopsisDialog = 41;

  public static final int textColor = 42;

  public static final int title = 43;

  public static final int tweenCodeDialogFragment = 44;

  public static final int tweensActivityViewModel = 45;

  public static final int viewModel = 46;

  public static final int wifiPurchaseDialog = 47;

  public static final int wifiTermsCodeDialog = 48;
}
