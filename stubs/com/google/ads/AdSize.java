package com.google.ads;

/** Stand-in for the AdMob SDK's ad sizes, which no registry serves: a banner as wide as the screen. */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
