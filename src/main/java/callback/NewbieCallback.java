/*
 * Three host hooks; only onRewardResult carries data, a boolean for the reward.
 */
package callback;

/** What the newbie reward dialog tells its host: the reward's end, the ad's start and its timeout. */
public interface NewbieCallback {
    void onRewardResult(boolean rewarded);

    void onAdTimeout();

    void onAdStart();
}
