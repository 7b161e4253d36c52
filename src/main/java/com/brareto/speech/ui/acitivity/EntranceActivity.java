/*
 * Dispatches the text-to-speech entry by the "type" extra, which defaults to 1. Types 1 and 3 open
 * the single-text screen, with 3 setting the static Constants.isLongText flag, and type 2 opens
 * the multi-text screen with a draft name. When "backResult" is set, the single-text screen is
 * started for result and its data is relayed to this activity's caller.
 */
package com.brareto.speech.ui.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brareto.speech.bean.Constants;

/**
 * 空中转控制分发
 */
@Route(path = "/text_speech/entrance")
public class EntranceActivity extends AppCompatActivity {

    private String singleText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes in every case; the result is relayed only for request code 2 with RESULT_OK and
        // non-null data.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", 1);
        singleText = getIntent().getStringExtra("singleString");
        if (type == 1 || type == 3) {
            if (type == 3) {
                // Static flag, so the value stays set for later screens after this activity
                // finishes.
                Constants.isLongText = true;
            } else {
                Constants.isLongText = false;
            }
            Intent intent = new Intent(this, SingleText2AudioActivity.class);
            boolean backResult = getIntent().getBooleanExtra("backResult", false);
            intent.putExtra("backResult", backResult);
            if (!TextUtils.isEmpty(singleText)) {
                intent.putExtra("singleString", singleText);
            }
            if (backResult) {
                startActivityForResult(intent, 2);
            } else {
                startActivity(intent);
                finish();
            }
        } else if (type == 2) {
            startActivity(new Intent(this,NewMultiText2AudioActivity.class).
                    putExtra("draftName",getIntent().getStringExtra("timelineDraftSpName")));
            finish();
        }
    }
}
