/*
 * Screen that shows the customer-service contact layout; it calls WindowHelper.setupWindow on
 * itself before inflating that layout, and adds no other behaviour.
 */
package com.rr.mzqine.Activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rr.mzqine.R;

import unnamed.WindowHelper;

public class ContactCustomerServiceActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setupWindow(this);
        setContentView(R.layout.dialog_set_kefu);
    }
}
