/*
 * Stand-in for the Baidu location SDK, which no registry serves: the options the app sets. The scan
 * span is the least time between fixes. The mode is always high accuracy (GPS and network); the
 * coordinate type and the address request are taken and not acted on: fixes stay in the device's
 * own coordinates and carry no address (nothing in the app reads one).
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy }

    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
