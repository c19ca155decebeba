/*
 * Shows the activity_up_grade_ak layout as a plain screen; onCreate inflates it and adds no
 * further behaviour.
 */
package com.lanvazo.alatkalkulas.ui.black;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanvazo.alatkalkulas.R;

public class UpGradeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_grade_ak);
    }
}
