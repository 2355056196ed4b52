package ad.task;

import com.qq.e.ads.LiteAbstractAD;

/** A loaded GDT ad whose readiness the mediation SDK asks for (LiteAdIsReadyTask). */
public class LiteAdHolder2 {
    public LiteAbstractAD ad;
}
