// Stand-in for the video-crop library, which no registry here serves. Cropping video needs a codec
// pipeline that no served package gives, so on confirm the video is handed on uncropped.
package net.garvedex.videcrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCropActivity extends Activity {
    private static final String INPUT = "input_path";
    private static final String OUTPUT = "output_path";

    public static Intent createIntent(Context context, String inputPath, String outputPath) {
        return new Intent(context, VideoCropActivity.class).putExtra(INPUT, inputPath).putExtra(OUTPUT, outputPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView path = new TextView(this);
        path.setText(getIntent().getStringExtra(INPUT));
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> confirm());
        layout.addView(path);
        layout.addView(confirm);
        setContentView(layout);
    }

    /** Copies the input to the output path and returns RESULT_OK with that file's Uri as data. */
    private void confirm() {
        File output = new File(getIntent().getStringExtra(OUTPUT));
        output.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(getIntent().getStringExtra(INPUT));
             OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(output)));
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
