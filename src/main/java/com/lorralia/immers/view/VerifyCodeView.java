/*
 * Inflates view_verify_code into this layout and copies the EditText's text into the six box
 * TextViews after every change, one character per box. After each change the listener, if one is
 * set, hears whether the text fills all the boxes.
 */
package com.lorralia.immers.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorralia.immers.R;

/**
 * Six boxes showing a verification code. The digits are typed into the transparent EditText
 * edit_text_view lying over the boxes; the activity reads the code from that EditText.
 */
public class VerifyCodeView extends RelativeLayout {

    private EditText editText;
    private TextView[] textViews;
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must hold tv_code_1 to tv_code_6 and edit_text_view: without edit_text_view
        // the addTextChangedListener call throws, and without a box the first text change fails.
        inflate(context, R.layout.view_verify_code, this);
        textViews = new TextView[]{findViewById(R.id.tv_code_1), findViewById(R.id.tv_code_2), findViewById(R.id.tv_code_3),
                findViewById(R.id.tv_code_4), findViewById(R.id.tv_code_5), findViewById(R.id.tv_code_6)};
        editText = findViewById(R.id.edit_text_view);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < textViews.length; i++) {
                    // Example: "123" fills the first three boxes and clears the other three; text
                    // longer than six characters shows only its first six.
                    textViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // The boxes are updated even when no listener is set.
                if (inputCompleteListener == null) {
                    return;
                }
                // Six digits complete the code; anything shorter is reported as not (yet) valid.
                if (code.length() == textViews.length) {
                    // Text longer than six characters, if the EditText accepts it, is reported
                    // through invalidContent as well.
                    inputCompleteListener.inputComplete();
                } else {
                    inputCompleteListener.invalidContent();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        // Holds a single listener; a later call replaces it, and null stops the reports.
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
