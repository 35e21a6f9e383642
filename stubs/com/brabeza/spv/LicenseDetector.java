package com.brabeza.spv;

/**
 * Stand-in for the licence type detection, which is not part of this program's sources. It reports the standard
 * licence type; the stand-in validators refuse every key of every type.
 */
public class LicenseDetector {

    public enum LicenseType {
        STANDARD,
        STANDARD_EXPIRED,
        PRENUMERATION,
        ENTERPRISE,
        ENTERPRISE_EXPIRED
    }

    public LicenseType getLicenseType() {
        return LicenseType.STANDARD;
    }
}
