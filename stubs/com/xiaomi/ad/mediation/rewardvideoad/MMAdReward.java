package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for Xiaomi's rewarded video, not Xiaomi's code: the reward that was earned. */
public class MMAdReward {
}
