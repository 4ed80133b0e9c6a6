/*
 * Maps each user-data education level to an offer wall Education value through a fixed, read-only
 * lookup table built once when the class loads.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.ads.offerwall.user.Education;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.TuplesKt;

import userdata.EducationLevel;

public final class EducationMapper {

    public static final Map<EducationLevel, Education> educationMap;

    static {
        // Several levels collapse into OTHER. none, in_college, some_college and associates all
        // map there along with other, so only high_school, bachelors, masters and doctorate keep a
        // distinct value.
        educationMap = MapsKt.mapOf(new Pair[]{
                TuplesKt.to(EducationLevel.other, Education.OTHER),
                TuplesKt.to(EducationLevel.none, Education.OTHER),
                TuplesKt.to(EducationLevel.high_school, Education.HIGHSCHOOL),
                TuplesKt.to(EducationLevel.in_college, Education.OTHER),
                TuplesKt.to(EducationLevel.some_college, Education.OTHER),
                TuplesKt.to(EducationLevel.associates, Education.OTHER),
                TuplesKt.to(EducationLevel.bachelors, Education.BACHELOR),
                TuplesKt.to(EducationLevel.masters, Education.MASTER),
                TuplesKt.to(EducationLevel.doctorate, Education.PHD)});

    }
}
