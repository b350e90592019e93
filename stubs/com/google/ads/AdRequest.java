package com.google.ads;

/** Stand-in for the AdMob SDK's ad request, which no registry serves. */
public class AdRequest {
	/** The stand-in never fails a request, so it has no error codes. */
	public enum ErrorCode {
	}

	boolean testing;

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
