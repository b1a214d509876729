/*
 * Tests that each layout the generated mapper knows inflates into its matching BindingImpl class
 * with every view and nested-binding field set. It reflects over R.layout, inflates each matching
 * layout with a themed activity inflater, then checks the binding's fields for nulls. Problems
 * from all layouts are collected first, so one run reports every failing layout at once.
 */
package com.zenbezo.yestv.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.DataBinderMapperImpl;
import com.zenbezo.yestv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout that the app's mapper knows inflates through DataBindingUtil into its own BindingImpl,
 * with every view and included binding of the binding found in the layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundLayoutsTest {
    @Test
    public void everyBoundLayoutInflatesIntoItsBindingWithAllItsViews() throws Exception {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // a FragmentActivity's inflater: layouts may declare their fragments (FragmentContainerView android:name)
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // Setting the app theme lets theme attributes used in the layouts resolve.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        // The parent supplies layout params; attachToRoot is false, so inflated roots never pile
        // up in it.
        FrameLayout parent = new FrameLayout(inflater.getContext());
        List<String> failed = new ArrayList<>();
        int layouts = 0;
        for (Field f : R.layout.class.getFields()) {
            String name = f.getName();
            int layoutId = f.getInt(null);
            // A layout counts as bound only when its "layout/<name>_0" tag maps back to this very
            // id; every other layout is skipped.
            if (mapper.getLayoutId("layout/" + name + "_0") != layoutId) continue;
            layouts++;
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
                // For example, item_channel gives ItemChannelBindingImpl.
                String expected = bindingName(name) + "BindingImpl";
                if (binding == null || !binding.getClass().getSimpleName().equals(expected)) {
                    failed.add(name + ": " + (binding == null ? "no binding" : binding.getClass().getSimpleName()) + " instead of " + expected);
                    continue;
                }
                List<String> missing = new ArrayList<>();
                // Walks up from the Impl through its generated superclasses and stops before
                // ViewDataBinding, so the base class's own fields are not checked.
                for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                    for (Field v : c.getDeclaredFields()) {
                        // Only instance fields typed as a View or a ViewDataBinding are checked; a
                        // null one means its view was not found in the inflated layout.
                        if (Modifier.isStatic(v.getModifiers())
                                || !(View.class.isAssignableFrom(v.getType()) || ViewDataBinding.class.isAssignableFrom(v.getType()))) continue;
                        v.setAccessible(true);
                        if (v.get(binding) == null) missing.add(v.getName());
                    }
                }
                if (!missing.isEmpty()) failed.add(name + ": not found " + missing);
            } catch (RuntimeException | LinkageError e) {
                Throwable root = e;
                while (root.getCause() != null) root = root.getCause();
                failed.add(name + ": " + root);
            }
        }
        // Without this check, a mapper that matched no layout would let the test pass with nothing
        // checked.
        assertTrue("no bound layouts", layouts > 0);
        assertTrue(failed.size() + " of " + layouts + " layouts don't bind:\n" + String.join("\n", failed), failed.isEmpty());
    }

    /**
     * Capitalises each underscore-separated part, so "a__b" gives "AB" because the empty part is
     * skipped.
     */
    private static String bindingName(String layout) {
        StringBuilder out = new StringBuilder();
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return out.toString();
    }
}
