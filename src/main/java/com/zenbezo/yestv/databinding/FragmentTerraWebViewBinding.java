/*
 * Typed holder for the fragment_terra_web_view layout, whose only exposed view is a WebView. The
 * inflate overloads create the tree from that layout resource, and bind wraps an existing tree.
 * Overloads without a component forward DataBindingUtil's default component to the deprecated
 * ones. No bindable variables are declared, so callers use the class only to reach the WebView.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public abstract class FragmentTerraWebViewBinding extends ViewDataBinding {
  /**
   * Final and non-null for the binding's lifetime, so WebView settings can be applied as soon as
   * the factory returns.
   */
  @NonNull
  public final WebView webView;

  protected FragmentTerraWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static FragmentTerraWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTerraWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only provides layout params unless attachToRoot is true, in which case the new tree is
    // added under it.
    return ViewDataBinding.<FragmentTerraWebViewBinding>inflateInternal(inflater, R.layout.fragment_terra_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTerraWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTerraWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the caller is responsible for attaching the returned
    // root view.
    return ViewDataBinding.<FragmentTerraWebViewBinding>inflateInternal(inflater, R.layout.fragment_terra_web_view, null, false, component);
  }

  public static FragmentTerraWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTerraWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view tree that came from fragment_terra_web_view.
    return (FragmentTerraWebViewBinding) ViewDataBinding.bind(component, view, R.layout.fragment_terra_web_view);
  }
}
