package ad.config;

/** Ad placement settings, as the ad events report them. */
public class AdConfig {
    public static class Platform {
        public String name;
    }

    public static class AdPlacement {
        public String placementId;
        public String sceneId;
        public String adType;
        public Platform platform = new Platform();
        public boolean dynamicPrice;
        public double defaultPrice;
    }
}
