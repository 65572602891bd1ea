// Stand-in for the AnyThink ad SDK's shown-ad info: the placement it was loaded for, from the placeholder source.
package com.anythink.core.api;

public class ATAdInfo {

    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getAdsourceId() {
        return "placeholder";
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public double getEcpm() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "exact";
    }

    public String getCurrency() {
        return "CNY";
    }

    public String getTopOnPlacementId() {
        return placementId;
    }
}
