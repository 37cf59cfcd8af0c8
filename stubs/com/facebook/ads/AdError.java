// Stand-in for the Facebook Audience Network SDK, which talks to ad servers that can't be reached here.
package com.facebook.ads;

public class AdError {
}
