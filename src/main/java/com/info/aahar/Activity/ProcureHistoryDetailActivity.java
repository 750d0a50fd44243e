/*
 * Shows the details of one past food pickup and lets the user go on to record its distribution.
 * onCreate reads the pickup record from the launching Intent, fills the read-only views from it,
 * and wires the distribute button to open HistoryDetailActivity. The record is kept in the dto
 * field so the button's click handler can read the procurement id later. The toolbar's up arrow
 * closes the screen.
 */
package com.info.aahar.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.aahar.Dto.ProcureHistoryDto;
import com.info.aahar.R;

/**
 * One food pickup the user made ("procurehistoryFoodDetailList"): the donor, the pickup place and
 * time, and the contact who picked it up. The distribute button leads to HistoryDetailActivity,
 * which records the distribution of this procurement.
 */
public class ProcureHistoryDetailActivity extends AppCompatActivity {

    ProcureHistoryDto dto;
    TextView tv_name_history_detail, txt_address_history_detail, txt_DateTime_history_detail;
    TextView txt_PickupTime_history_detail, tv_DonerMobile_history_detail;
    EditText edt_contact_HistoryDetail;
    Button btn_distribute_history_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procure_history_detail);
        // getExtras() returns null when the Intent carries no extras, so this screen must be
        // started with a ProcureHistoryDto under this key; otherwise onCreate throws before any
        // view is set up.
        dto = (ProcureHistoryDto) getIntent().getExtras().getSerializable("procurehistoryFoodDetailList");

        Toolbar toolbar = findViewById(R.id.toolbar_ProcureHistory_detail);
        setSupportActionBar(toolbar);
        // The action bar's own title is switched off here, and the toolbar's title and title
        // colour are set directly below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Procured Food Details");

        tv_name_history_detail = findViewById(R.id.tv_name_history_detail);
        txt_address_history_detail = findViewById(R.id.txt_address_history_detail);
        txt_DateTime_history_detail = findViewById(R.id.txt_DateTime_history_detail);
        txt_PickupTime_history_detail = findViewById(R.id.txt_PickupTime_history_detail);
        tv_DonerMobile_history_detail = findViewById(R.id.tv_DonerMobile_history_detail);
        edt_contact_HistoryDetail = findViewById(R.id.edt_contact_HistoryDetail);
        btn_distribute_history_detail = findViewById(R.id.btn_distribute_history_detail);

        // The donor is shown by institution name for organizations and by person name otherwise.
        if ("Organization".equalsIgnoreCase(dto.getDonateUserType())) {
            tv_name_history_detail.setText(dto.getDonateInstitutionName());
        } else {
            tv_name_history_detail.setText(dto.getDonatePersonName());
        }
        txt_address_history_detail.setText(dto.getDonorAddress());
        txt_DateTime_history_detail.setText(dto.getDonateDate());
        // Shows the pickup window as "start - end", for example "10:00 - 12:00"; a null part is
        // printed as the text "null" by string concatenation.
        txt_PickupTime_history_detail.setText(dto.getFoodCollectStartTime() + " - " + dto.getFoodCollectEndTime());
        // This line uses the person name even for organization donors, whose heading above shows
        // the institution name instead.
        tv_DonerMobile_history_detail.setText(dto.getDonatePersonName() + " (" + dto.getDonatePersonMobileNo() + ")");
        edt_contact_HistoryDetail.setText(dto.getProcureContactPersonName() + " (" + dto.getProcureContactPersonNo() + ")");

        btn_distribute_history_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A procurement's distribution is recorded under the procurement's id.
                Intent i = new Intent(ProcureHistoryDetailActivity.this, HistoryDetailActivity.class);
                // The procurement id is sent under the key "FoodDisId", which is the key
                // HistoryDetailActivity is started with here.
                i.putExtra("FoodDisId", dto.getProcureFoodId());
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow enabled in onCreate; the call still falls
        // through to super, whose return value is passed back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
