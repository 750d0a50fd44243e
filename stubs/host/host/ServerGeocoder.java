// Part of the device stand-in (see Host): the device's geocoder (android.location.Geocoder), whose lookups go to a
// network service that can't be had here. It answers from the places the web-service stand-in knows (server.Places):
// a name gives that place, a position the nearest place, as one address with one line, the place's address; none
// gives an empty list. Registered for every run in src/test/resources/robolectric.properties, in place of
// Robolectric's own geocoder shadow.
package host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import server.Places;
import server.Store;

@Implements(Geocoder.class)
public class ServerGeocoder {
    /** The store of the web-service stand-in the host started. */
    static Store store;

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return addresses(Places.named(store, locationName));
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses(Places.nearest(store, latitude, longitude));
    }

    private static List<Address> addresses(Places.Place place) {
        List<Address> list = new ArrayList<>();
        if (place != null) {
            Address a = new Address(Locale.getDefault());
            a.setAddressLine(0, place.address);
            a.setLatitude(place.lat);
            a.setLongitude(place.lng);
            list.add(a);
        }
        return list;
    }
}
