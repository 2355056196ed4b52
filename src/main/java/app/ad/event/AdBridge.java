package app.ad.event;

import com.bykv.vk.openvk.api.proto.Caller;

/** An interstitial ad's link to the mediation SDK: the caller its video and reward events go to. */
public class AdBridge {
    public Caller caller;
}
