// Stand-in for ExoPlayer 2's MediaDrmCallback (not served by any registry): provisioning and licence requests
// (the stand-in makes none: it plays clear streams only).
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public interface MediaDrmCallback {
    byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request);

    byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request);
}
