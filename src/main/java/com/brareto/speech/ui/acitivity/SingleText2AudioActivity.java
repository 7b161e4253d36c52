/*
 * Single-text text-to-audio screen: one speech fragment, built from the "singleString" text when
 * that is non-empty, serves as both the content and the result registry, and the header's submit
 * button is hidden.
 */
package com.brareto.speech.ui.acitivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brareto.speech.R;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.multivoice.SingleTextSpeechFragment;

public class SingleText2AudioActivity extends BaseText2AudioActivity {

    private SingleTextSpeechFragment singleTextFragment;

    @Override
    protected ResultCallbackRegistry getResultRegistry() {
        // If this runs before getContentFragment, the fragment is built without the intent text.
        if (singleTextFragment == null) {
            singleTextFragment = SingleTextSpeechFragment.newInstance();
        }
        return singleTextFragment;
    }

    @Override
    protected Fragment getContentFragment() {
        if (singleTextFragment == null) {
            VoiceRole voiceRole = (VoiceRole) getIntent().getSerializableExtra("voiceActor");
            // A null or empty text gives the no-argument fragment.
            if (TextUtils.isEmpty(singleText)) {
                singleTextFragment = SingleTextSpeechFragment.newInstance();
            } else {
                singleTextFragment = SingleTextSpeechFragment.newInstance(singleText);
            }
        }
        return singleTextFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate has bound the header, so the hidden button still has its
        // click listener.
        findViewById(R.id.rightLl).setVisibility(View.GONE);
    }
}
