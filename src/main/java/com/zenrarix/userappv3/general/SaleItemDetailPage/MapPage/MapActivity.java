/*
 * Shows one marker at coordinates passed in the intent. onCreate reads latitude and longitude,
 * then asks the map fragment for its map asynchronously. onMapReady, called later by the Maps SDK,
 * places a marker titled "Ticket" and animates the camera there at zoom 14. The fields are set
 * before getMapAsync, so onMapReady always sees them.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.MapPage;

import android.os.Bundle;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends BaseActivity implements OnMapReadyCallback {

    private GoogleMap mMap = null;

    private Double mLatitude;
    private Double mLongitude;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        LatLng location = new LatLng(mLatitude, mLongitude);
        mMap.addMarker(new MarkerOptions().position(location).title("Ticket"));

        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 14));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map);
        // Missing extras default to 0, which puts the marker at latitude 0, longitude 0.
        mLatitude = getIntent().getDoubleExtra("latitude", 0);
        mLongitude = getIntent().getDoubleExtra("longitude", 0);
        showActionBar("");

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady on this activity.
        mapFragment.getMapAsync(this);
    }
}
