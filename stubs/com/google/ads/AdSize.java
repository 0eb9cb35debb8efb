/*
 * Stand-in for the banner size of the old Google Ads SDK, which no package registry serves.
 */
package com.google.ads;

public class AdSize
{
    /**
     * The real BANNER stands for a 320x50 banner; this one carries no size.
     */
    public static final AdSize BANNER = new AdSize();
}
