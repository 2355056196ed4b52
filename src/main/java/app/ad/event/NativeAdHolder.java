package app.ad.event;

import com.bykv.vk.openvk.api.proto.Caller;

/** A native ad's link to the mediation SDK: the caller its shows and clicks go to. */
public class NativeAdHolder {
    public Caller caller;
}
