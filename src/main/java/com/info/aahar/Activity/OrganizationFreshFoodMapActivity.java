/*
 * Drops one marker on a Google map for a place passed through the intent and centres the camera on
 * it. onCreate copies the latitude, longitude, title and address out of whichever dto type arrived
 * into four strings. onMapReady, called once the map fragment is ready, parses the coordinates and
 * places the marker. finish adds a reverse slide animation.
 */
package com.info.aahar.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.info.aahar.Dto.DonatedFoodListDto;
import com.info.aahar.Dto.OrganizationDto;
import com.info.aahar.R;

import java.io.Serializable;

/**
 * One place on the map, from a list row's map icon. The extra "DonatedFoodListDto" holds an
 * OrganizationDto (the food-drive places) or a DonatedFoodListDto (the donations on the home list).
 */
public class OrganizationFreshFoodMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Shared between onCreate and onMapReady. They start empty, so any value not filled in
     * onCreate fails parsing in onMapReady.
     */
    String s_lat = "", s_longi = "", title = "", address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_donate_food_map);
        // The second call replaces the first, so the opening slide uses slide_in_right and
        // slide_out_left.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        Toolbar toolbar = findViewById(R.id.toolbar_DonateFoodMap);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Location");

        // A missing extra is null and fails both instanceof tests, as does any other type, leaving
        // all four strings empty.
        Serializable extra = getIntent().getSerializableExtra("DonatedFoodListDto");
        if (extra instanceof OrganizationDto) {
            OrganizationDto dto = (OrganizationDto) extra;
            s_lat = dto.getOrganization_Latitude();
            s_longi = dto.getOrganization_Longitude();
            title = dto.getOrganization_Name();
            address = dto.getOrganization_Address();
        } else if (extra instanceof DonatedFoodListDto) {
            DonatedFoodListDto dto = (DonatedFoodListDto) extra;
            s_lat = dto.getLat();
            s_longi = dto.getLong();
            title = dto.getName();
            address = dto.getAddress();
        }

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Zoom buttons are shown, and the map type is the plain road map.
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        try {
            // A blank or unreadable coordinate leaves the map without a marker.
            LatLng latLng = new LatLng(Double.parseDouble(s_lat), Double.parseDouble(s_longi));
            googleMap.addMarker(new MarkerOptions().position(latLng).title(title).snippet(address)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE)));
            // Zoom 15 is street level, and moveCamera jumps there without animation.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        } catch (Exception e) {
            // When parsing fails, the map still opens at its default view.
            Log.e("Location", "" + e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
