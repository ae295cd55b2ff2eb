/*
 * Retailer exposes only the five values the pre-order screens read. Skeletal keeps those values in
 * public final fields that its constructor sets once. It also keeps address and coordinates, which
 * have no interface getter and can be read only from the fields of a Skeletal.
 */
package com.lanrotro.plantix.domain;

/**
 * A shop that takes pre-orders, as the sade screens show it.
 */
public interface Retailer {

    String getName();

    String getPhoneNumber();

    String getShopImageUrl();

    String getVillage();

    /**
     * -1 when the server sent no distance.
     */
    int getDistance();

    /**
     * Plain value holder for a retailer that passed the mapper's checks.
     */
    class Skeletal implements Retailer {
        public final String name;
        /**
         * Address, latitude and longitude are not part of Retailer, so code that holds only the
         * interface type cannot reach them.
         */
        public final String address;
        public final String phoneNumber;
        public final String shopImageUrl;
        public final String village;
        public final double latitude;
        public final double longitude;
        public final int distance;

        /**
         * Arguments are assigned in parameter order with no checks, so null strings pass through
         * to the getters unchanged.
         */
        public Skeletal(String name, String address, String phoneNumber, String shopImageUrl, String village, double latitude, double longitude, int distance) {
            this.name = name;
            this.address = address;
            this.phoneNumber = phoneNumber;
            this.shopImageUrl = shopImageUrl;
            this.village = village;
            this.latitude = latitude;
            this.longitude = longitude;
            this.distance = distance;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getPhoneNumber() {
            return phoneNumber;
        }

        @Override
        public String getShopImageUrl() {
            return shopImageUrl;
        }

        @Override
        public String getVillage() {
            return village;
        }

        @Override
        public int getDistance() {
            return distance;
        }
    }
}
