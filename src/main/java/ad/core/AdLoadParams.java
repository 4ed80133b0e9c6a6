/*
 * Carries request settings for loading an ad: unit id, size, silent and auto-play flags, and a map
 * of named AdSlot values. The nested Builder collects these through chained setters, and build()
 * copies them into a new instance.
 */
package ad.core;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class AdLoadParams {

    public String unitId;
    public int width;
    public int height;
    public boolean silent;
    public Map<String, AdSlot> slots;
    public boolean autoPlay;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getUnitId() {
        return unitId;
    }

    public Map<String, AdSlot> getSlots() {
        return slots;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public static class Builder {
        public String unitId;
        public int width;
        public int height;
        /**
         * There is no chained setter for silent, so assign this public field directly; otherwise
         * it stays false.
         */
        public boolean silent;
        /**
         * The builder keeps one map for its whole life and build() hands over this same reference.
         * Params from repeated builds therefore share it, and later changes to the builder's slots
         * show up in them.
         */
        public final Map<String, AdSlot> slots = new HashMap<>();
        public boolean autoPlay;

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setUnitId(@NonNull String unitId) {
            this.unitId = unitId;
            return this;
        }


        /**
         * Fields that were never set keep Java defaults: unitId is null, width and height are 0
         * and both flags are false.
         */
        public AdLoadParams build() {
            AdLoadParams config = new AdLoadParams();
            config.unitId = unitId;
            config.width = width;
            config.height = height;
            config.silent = silent;
            config.slots = slots;
            config.autoPlay = autoPlay;
            return config;
        }
    }
}
