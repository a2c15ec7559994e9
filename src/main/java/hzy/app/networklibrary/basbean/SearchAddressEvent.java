/*
 * Carries one chosen address as a name, a full address, separate province, city and area strings,
 * and a latitude and longitude pair. Every field is an independent plain value with no validation,
 * so nothing keeps the text parts consistent with the coordinates.
 */
package hzy.app.networklibrary.basbean;

public class SearchAddressEvent {
    private String addressName;
    private String address;
    private String addressProvince;
    private String addressCity;
    private String addressArea;
    /**
     * Latitude and longitude are doubles that stay 0.0 until set, so the coordinates alone cannot
     * tell an unset event from a point at 0,0.
     */
    private double latitude;
    private double longitude;

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public void setAddressArea(String addressArea) {
        this.addressArea = addressArea;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
