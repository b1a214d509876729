package com.zenbezo.yestv.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stands in for a TV's framework settings: a TV sets config_defaultInTouchMode to false, so a view
 * not yet attached reports itself out of touch mode (View.isInTouchMode) and can take focus, as
 * it can on the TV. Robolectric's framework resources carry a phone's true. Every other value is
 * read as it is.
 */
@Implements(Resources.class)
public class ShadowTvResources extends ShadowResources {
  @RealObject private Resources realResources;

  @Implementation
  protected boolean getBoolean(int id) {
    return id != com.android.internal.R.bool.config_defaultInTouchMode
        && reflector(ResourcesReflector.class, realResources).getBoolean(id);
  }

  @ForType(Resources.class)
  interface ResourcesReflector {
    @Direct
    boolean getBoolean(int id);
  }
}
