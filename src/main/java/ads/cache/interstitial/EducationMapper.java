package ads.cache.interstitial;

import com.fyber.fairbid.ads.offerwall.user.Education;

import java.util.Map;

import collections.MapFactory;

import tuples.KeyValuePair;
import tuples.KeyValuePairs;

import userdata.EducationLevel;

public final class EducationMapper {

    public static final Map<EducationLevel, Education> educationMap;

    static {
        // Only high_school, bachelors, masters and doctorate have direct counterparts. Every other
        // listed level, including none, collapses to OTHER. A level absent here has no entry.
        educationMap = MapFactory.fromPairs(new KeyValuePair[]{
                KeyValuePairs.of(EducationLevel.other, Education.OTHER),
                KeyValuePairs.of(EducationLevel.none, Education.OTHER),
                KeyValuePairs.of(EducationLevel.high_school, Education.HIGHSCHOOL),
                KeyValuePairs.of(EducationLevel.in_college, Education.OTHER),
                KeyValuePairs.of(EducationLevel.some_college, Education.OTHER),
                KeyValuePairs.of(EducationLevel.associates, Education.OTHER),
                KeyValuePairs.of(EducationLevel.bachelors, Education.BACHELOR),
                KeyValuePairs.of(EducationLevel.masters, Education.MASTER),
                KeyValuePairs.of(EducationLevel.doctorate, Education.PHD)});

    }
}
