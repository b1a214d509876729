package com.zenbezo.yestv.host;

import android.webkit.WebView;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stands in for the TV's browser engine: a page that the app loads reports itself started, shown
 * and finished to the app's WebViewClient, as a loaded page would (Robolectric's WebView loads
 * nothing and calls back nothing by default). Nothing is fetched or drawn.
 */
@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {
  @Implementation
  @Override
  protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
    performSuccessfulPageLoadClientCallbacks();
    super.loadUrl(url, additionalHttpHeaders);
  }
}
