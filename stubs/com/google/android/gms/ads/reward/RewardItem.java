// Stand-in for Google Mobile Ads: the reward of a rewarded video played through.
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount here, unlike the Mobile Ads RewardItem.
 */
public class RewardItem {
}
