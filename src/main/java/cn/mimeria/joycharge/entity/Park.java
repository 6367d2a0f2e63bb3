/*
 * Charging park as the server returns it: name, address and coordinates, prices, opening time,
 * thumbnail and share url, owner type, stars, machine counts and a favorite flag. Fields keep the
 * JSON key names and are set by reflection; there are no setters, so the values are read-only.
 */
package cn.mimeria.joycharge.entity;

public class Park {
    private String id;
    private String name;
    private String address;
    /**
     * Coordinates are doubles that read 0.0 when absent, so a missing location cannot be told
     * apart from a real 0,0 point.
     */
    private double latitude;
    private double longitude;
    private double electric_price;
    private double service_price;
    private double parking_fee;
    /**
     * Text next to the numeric parking_fee; the two are separate fields and are never derived from
     * each other here.
     */
    private String parking_fee_summary;
    private String open_time;
    private String thumbnail;
    private String share_url;
    private String owner_type;
    /**
     * The star count and the four machine counts are ints that default to 0 when absent.
     */
    private int stars;
    private int fast_machines_count;
    private int slow_machines_count;
    private int fast_leisure_machines_count;
    private int slow_leisure_machines_count;
    /**
     * The getter keeps the JSON name, so it is is_favorited() rather than a bean-style name.
     */
    private boolean is_favorited;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getElectric_price() {
        return electric_price;
    }

    public double getService_price() {
        return service_price;
    }

    public double getParking_fee() {
        return parking_fee;
    }

    public String getParking_fee_summary() {
        return parking_fee_summary;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getOwner_type() {
        return owner_type;
    }

    public int getStars() {
        return stars;
    }

    public int getFast_machines_count() {
        return fast_machines_count;
    }

    public int getSlow_machines_count() {
        return slow_machines_count;
    }

    public int getFast_leisure_machines_count() {
        return fast_leisure_machines_count;
    }

    public int getSlow_leisure_machines_count() {
        return slow_leisure_machines_count;
    }

    public boolean is_favorited() {
        return is_favorited;
    }
}
