/*
 * Stand-in for the InMobi SDK's load status (an ad service, not rebuilt here).
 */
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
