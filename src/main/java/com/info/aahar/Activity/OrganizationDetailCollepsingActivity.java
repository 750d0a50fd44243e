/*
 * Shows the details of one organization passed in through the intent: its name in a collapsing
 * toolbar, and its address and contact in text views. The button forwards the same dto to the
 * donation screen. finish adds a reverse slide so leaving mirrors entering.
 */
package com.info.aahar.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.info.aahar.Dto.OrganizationDto;
import com.info.aahar.R;

/**
 * One organization (place) of the food-drive list: its name in the collapsing toolbar, address
 * and contact. The button opens DonateFreshFoodActivity for it.
 */
public class OrganizationDetailCollepsingActivity extends AppCompatActivity {

    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    /**
     * Set from the intent extra at the start of onCreate. If the screen is started without that
     * extra, onCreate throws before the views are filled.
     */
    OrganizationDto dto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_organization_detail_collepsing);
        // The second call replaces the first, so the opening slide uses slide_in_right and
        // slide_out_left.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // Put in the extras by the row tap in DonateFreshFoodatPlacesActivity.
        dto = (OrganizationDto) getIntent().getExtras().getSerializable("myGauravGathalist");

        Toolbar toolbar = findViewById(R.id.toolbarOrganizationDetail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(dto.getOrganization_Name());

        TextView tv_Address = findViewById(R.id.tv_OrganizationDetail_Address);
        TextView tv_nameContact = findViewById(R.id.tv_OrganizationDetail_nameContact);
        TextView tv_Contact = findViewById(R.id.tv_OrganizationDetail_Contact);
        Button btn_food = findViewById(R.id.btn_organizationdetail_food);

        // A null value from the dto shows as an empty text view.
        tv_Address.setText(dto.getOrganization_Address());
        tv_nameContact.setText(dto.getPoc_Name());
        tv_Contact.setText(dto.getPoc_Mobile());

        btn_food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DonateFreshFoodActivity reads the id as a String extra and the whole dto as a
                // Serializable extra.
                Intent intent = new Intent(OrganizationDetailCollepsingActivity.this, DonateFreshFoodActivity.class);
                intent.putExtra("OrganizationId", dto.getOrganization_Id());
                intent.putExtra("myGauravGathalist", dto);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes the screen; the item still goes to super.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that closing by up or back slides the reverse way.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
