/*
 * Wraps the delivery-zone list returned under "data.list" and offers two lookups on it: by zone
 * id, and by whether a coordinate falls inside a zone. Circle zones are tested against a radius
 * around the selected restaurant coordinate held in Constant. All other zones are tested against
 * their polygon path through MapUtils.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.data.Coordinate;
import com.soltatix.orderingapplib.data.DeliveryZone;
import com.soltatix.orderingapplib.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliveryZoneListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        @SerializedName("list")
        @Expose
        private List<DeliveryZone> deliveryZones = new ArrayList<>();

        public List<DeliveryZone> getDeliveryZones() {
            return deliveryZones;
        }

        public void setDeliveryZones(List<DeliveryZone> deliveryZones) {
            this.deliveryZones = deliveryZones;
        }

        /**
         * Searches the list in order and returns the first zone whose id equals the argument, or
         * null if none does. Each zone's id must be non-null, since equals is called on it.
         */
        public DeliveryZone getDeliveryZone(String id) {
            for (DeliveryZone zone: deliveryZones) {
                if (zone.getId().equals(id)) return zone;
            }

            return null;
        }

        /**
         * Returns the first zone in list order that contains the coordinate, so overlapping zones
         * are resolved by list order; null means the coordinate lies outside every zone. Any type
         * other than "circle" is treated as a polygon, and its path is converted to LatLng points
         * before the test.
         */
        public DeliveryZone getInsideDeliveryZone(Coordinate coordinate) {
            for (DeliveryZone zone: deliveryZones) {
                if (zone.getType().equals("circle")) {
                    if (MapUtils.checkCircleZone(Constant.restaurantLocations.getSelectedRestaurantCoordinate(), zone.getLocation().getRadius(), coordinate))
                        return zone;
                }
                else {
                    List<LatLng> pathList = new ArrayList<>();
                    List<Coordinate> points = zone.getLocation().getPath();
                    for (Coordinate p: points) pathList.add(new LatLng(p.getLat(), p.getLng()));

                    if (MapUtils.pointInPolygon(new LatLng(coordinate.getLat(), coordinate.getLng()), pathList)) return zone;
                }
            }

            return null;
        }
    }
}
