package app.ad.event;

import com.bykv.vk.openvk.api.proto.Caller;

/** A native ad's link to the mediation SDK: the caller its shows and clicks go to. */
public class NativeAdContext2 {
    public Caller caller;
}
