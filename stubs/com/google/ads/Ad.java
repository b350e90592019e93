package com.google.ads;

/** Stand-in for the AdMob SDK's ad, which no registry serves. */
public interface Ad {
}
