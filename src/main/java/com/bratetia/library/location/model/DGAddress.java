/*
 * An immutable address value made through its nested Builder: callers set any subset of string
 * fields, then build() copies each one into a final field. When no non-empty address string was
 * supplied, build() creates one by joining country, province, city, district, street, street
 * number, thoroughfare and sub-thoroughfare in that order, with no separators. Repeated city or
 * district names are left out. The composed text is written back into the builder, so a later
 * build() on the same Builder returns it unchanged.
 */
package com.bratetia.library.location.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class DGAddress {
    public final String country;
    public final String countryCode;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String street;
    /**
     * 门牌号码
     */
    public final String streetNumber;
    public final String address;
    public final String adcode;
    /**
     * thoroughfare 表示街道名称
     */
    public final String thoroughfare;

    /**
     * subThoroughFare 表示街道附近的地理实体名称，即 HouseNumber，常用于表示门牌号码
     */
    public final String subThoroughFare;

    /**
     * Private, so instances only come from Builder.build(), which passes itself in. Any field the
     * caller never set stays null.
     */
    private DGAddress(Builder builder) {
        this.country = builder.mCountry;
        this.countryCode = builder.mCountryCode;
        this.province = builder.mProvince;
        this.city = builder.mCity;
        this.cityCode = builder.mCityCode;
        this.district = builder.mDistrict;
        this.street = builder.mStreet;
        this.streetNumber = builder.mStreetNumber;
        this.address = builder.mAddress;
        this.adcode = builder.mAdcode;
        this.thoroughfare = builder.mThoroughfare;
        this.subThoroughFare = builder.mSubThoroughFare;
    }

    @NonNull
    @Override
    public String toString() {
        return "DGAddress{" +
                "country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", streetNumber='" + streetNumber + '\'' +
                ", address='" + address + '\'' +
                ", adcode='" + adcode + '\'' +
                ", thoroughfare='" + thoroughfare + '\'' +
                ", subThoroughFare='" + subThoroughFare + '\'' +
                '}';
    }

    /**
     * Every field starts as null. Each setter stores its argument as given, with no checks, and
     * returns this so calls can be chained.
     */
    public static class Builder {
        private String mCountry = null;
        private String mCountryCode = null;
        private String mProvince = null;
        private String mCity = null;
        private String mCityCode = null;
        private String mDistrict = null;
        private String mStreet = null;
        private String mStreetNumber = null;
        private String mAddress = null;
        private String mAdcode = null;
        private String mThoroughfare = null;
        private String mSubThoroughFare = null;

        public Builder setAddress(String address) {
            mAddress = address;
            return this;
        }

        public Builder street(String street) {
            mStreet = street;
            return this;
        }

        public Builder streetNumber(String streetNumber) {
            mStreetNumber = streetNumber;
            return this;
        }

        public Builder country(String country) {
            mCountry = country;
            return this;
        }

        public Builder countryCode(String countryCode) {
            mCountryCode = countryCode;
            return this;
        }

        public Builder province(String province) {
            mProvince = province;
            return this;
        }

        public Builder city(String city) {
            mCity = city;
            return this;
        }

        public Builder cityCode(String cityCode) {
            mCityCode = cityCode;
            return this;
        }

        public Builder district(String district) {
            mDistrict = district;
            return this;
        }

        public Builder adcode(String adcode) {
            mAdcode = adcode;
            return this;
        }

        public Builder thoroughfare(String thoroughfare) {
            mThoroughfare = thoroughfare;
            return this;
        }

        public Builder subThoroughfare(String subThoroughFare) {
            mSubThoroughFare = subThoroughFare;
            return this;
        }

        public DGAddress build() {
            // A caller-supplied address wins. TextUtils.isEmpty counts both null and "" as absent,
            // so an empty string falls through to composition.
            if (!TextUtils.isEmpty(mAddress)) {
                return new DGAddress(this);
            }
            // Parts are joined directly, for example country "China" plus province "Hebei" gives
            // "ChinaHebei". Null parts are skipped, but empty strings are appended as they are.
            StringBuilder sb = new StringBuilder();
            if (mCountry != null) {
                sb.append(mCountry);
            }
            if (mProvince != null) {
                sb.append(mProvince);
            }
            // City is skipped when it equals the province, so a province equal to its city appears
            // once. With no province, the city is kept.
            if (mCity != null && (mProvince == null || !mProvince.equals(mCity))) {
                sb.append(mCity);
            }
            // The district is compared with mCity, even when the city was skipped above. For
            // example, province "Beijing", city "Beijing" and district "Chaoyang" give
            // "BeijingChaoyang", while city "X" with district "X" adds X only once. With no city,
            // the else branch still keeps the district.
            if (mDistrict != null && mCity != null && !mCity.equals(mDistrict)) {
                sb.append(mDistrict);
            } else if (mDistrict != null && mCity == null) {
                sb.append(mDistrict);
            }
            if (mStreet != null) {
                sb.append(mStreet);
            }
            if (mStreetNumber != null) {
                sb.append(mStreetNumber);
            }
            // Thoroughfare and sub-thoroughfare are appended after street and street number with
            // no comparison against them, so all four can appear together.
            if (mThoroughfare != null) {
                sb.append(mThoroughfare);
            }
            if (mSubThoroughFare != null) {
                sb.append(mSubThoroughFare);
            }
            // If every part was null, mAddress keeps the null or "" it entered with, and the
            // address field ends up empty. Otherwise, storing it here means a repeat build() takes
            // the early return above.
            if (sb.length() > 0) {
                mAddress = sb.toString();
            }
            return new DGAddress(this);
        }
    }
}
