package com.brimemex.expansion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands where the store's expansion file download would run; that store service is not rebuilt
 * here. It reports back whether the main expansion file is on the device: the result carries the
 * caller's "fromWhere" and "done" 1 when the file exists, 0 when it does not.
 */
public class ExpansionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("fromWhere", getIntent().getIntExtra("fromWhere", 1));
        result.putExtra("done", new ExpansionPathValidator(this).doExpansionExists() ? 1 : 0);
        setResult(RESULT_OK, result);
        finish();
    }
}
