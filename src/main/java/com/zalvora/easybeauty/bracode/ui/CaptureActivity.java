package com.zalvora.easybeauty.bracode.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bracode.task.ResultHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

/**
 * Reads a code for the caller and hands its text back as the "data" extra with RESULT_OK. There is
 * no camera here, so the code's content is typed in; it is decoded as a scanned QR code would be.
 */
public class CaptureActivity extends BaseActivity {

    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        fullScreen(this);
        setCommonHeader("扫一扫");
        codeInput = (EditText) findViewById(R.id.codeInput);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = codeInput.getText().toString().trim();
                if (ShopHelper.isEmpty(text)) {
                    ShopHelper.showMessage(CaptureActivity.this, "请输入条码内容");
                    return;
                }
                ResultHandler handler = new ResultHandler(ResultParser.parseResult(new Result(text, null, null, BarcodeFormat.QR_CODE)));
                Intent data = new Intent();
                data.putExtra("data", handler.getDisplayContents().toString());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
