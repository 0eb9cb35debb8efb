/*
 * Stand-in for the ad request of the old Google Ads SDK, which no package registry serves. It
 * asks for nothing.
 */
package com.google.ads;

public class AdRequest
{
}
