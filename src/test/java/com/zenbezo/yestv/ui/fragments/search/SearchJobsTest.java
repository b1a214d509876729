package com.zenbezo.yestv.ui.fragments.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.managers.SearchHistoryManager;
import com.zenbezo.yestvsdk.managers.SearchManager;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/**
 * The search jobs from the start: the search button of the top bar, then the on-screen keyboard
 * of the search tab (Hebrew letters first, the globe key switches to English).
 */
public class SearchJobsTest extends TvTest {
  /** From the player after the sign-in: back to the home, left to the search button, down into the keyboard. */
  private static final String TO_KEYBOARD = "BACK DPAD_LEFT DPAD_LEFT DPAD_DOWN";
  /** From the keyboard's first Hebrew row: to the globe key, English, then "de" typed. */
  private static final String TYPE_DE = "DPAD_DOWN DPAD_DOWN DPAD_LEFT DPAD_LEFT DPAD_LEFT DPAD_LEFT DPAD_CENTER "
      + "DPAD_RIGHT DPAD_UP DPAD_UP DPAD_RIGHT DPAD_RIGHT DPAD_CENTER DPAD_RIGHT DPAD_CENTER";

  private void keys(String keys) {
    for (String key : keys.split(" ")) {
      tv.press(key);
      tv.settle(700);
    }
    tv.settle(1500);
  }

  @Test
  public void typedSearchFindsTitlesAndSaysWhenNothingMatches() {
    signIn();
    keys(TO_KEYBOARD + " DPAD_DOWN DPAD_CENTER DPAD_CENTER");
    String texts = tv.texts();
    assertTrue(texts, texts.contains("\"ףף\"") && texts.contains(str("kSearchHeaderNoResults")));

    // delete twice, then the globe key for English and "de"
    keys("DPAD_DOWN DPAD_RIGHT DPAD_CENTER DPAD_CENTER DPAD_LEFT DPAD_LEFT DPAD_LEFT DPAD_LEFT DPAD_LEFT DPAD_CENTER "
        + "DPAD_RIGHT DPAD_UP DPAD_UP DPAD_RIGHT DPAD_RIGHT DPAD_CENTER DPAD_RIGHT DPAD_CENTER");
    texts = tv.texts();
    assertTrue(texts, texts.contains("\"de\"") && texts.contains(str("kSearchSwimlaneSeriesAndMoviesTitle")) && texts.contains("Deep Field"));
    assertFalse(texts, texts.contains(str("kSearchHeaderNoResults")));
  }

  @Test
  public void voiceSearchHandsTheRecognizedTextToTheSearch() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    ResolveInfo recognizer = new ResolveInfo();
    recognizer.serviceInfo = new ServiceInfo();
    recognizer.serviceInfo.packageName = "com.example.recognizer";
    recognizer.serviceInfo.name = "Recognizer";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
    signIn();
    // the voice button stands right of the text field in the Hebrew layout
    keys(TO_KEYBOARD + " DPAD_UP DPAD_RIGHT DPAD_CENTER");
    Bundle results = new Bundle();
    results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(java.util.List.of("ocean")));
    shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    tv.settle(4000);
    String texts = tv.texts();
    assertTrue(texts, texts.contains("\"ocean\"") && texts.contains("Ocean Lab"));
  }

  @Test
  public void theTopListComesFirstAndAPickedResultGoesIntoTheHistory() {
    signIn();
    keys(TO_KEYBOARD);
    String texts = tv.texts();
    assertTrue(texts, texts.contains(str("kSearchResultsTypeToplist")) && texts.contains(str("kSearchSwimlaneSeriesAndMoviesTitle")));
    keys(TYPE_DE + " DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_CENTER");
    assertEquals("Deep Field", SearchHistoryManager.getInstance().getSearchHistory().get(0).getName());
  }

  @Test
  public void clearingTheHistoryBringsBackTheTopList() {
    signIn();
    SearchManager.getInstance().addToSearchHistory("vod", "mv-10");
    tv.settle(1000);
    keys(TO_KEYBOARD + " DPAD_DOWN DPAD_DOWN DPAD_DOWN");
    String texts = tv.texts();
    assertTrue(texts, texts.contains(str("kSearchLastSearchesButton")) && texts.contains("Deep Field"));
    // the clear button, then "clear all" at the top of the dialog's list
    keys("DPAD_CENTER DPAD_CENTER");
    texts = tv.texts();
    assertTrue(texts, texts.contains(str("kSearchResultsTypeToplist")) && !texts.contains(str("kSearchLastSearchesButton")));
    assertTrue(SearchHistoryManager.getInstance().getSearchHistory().isEmpty());
  }
}
