// Stand-in for the zxing scanner library (not served by any registry here): the camera scan is replaced by typing the code.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yzq.zxinglibrary.bean.ZxingConfig;

/**
 * 输入框 id 为 android.R.id.edit，确定按钮 id 为 android.R.id.button1；
 * 结果 Intent 的 extras 中 "codedContent" 为输入的文字。
 */
public class CaptureActivity extends Activity {

    public static final String CODED_CONTENT = "codedContent";
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 读取扫描设置（手动输入时用不到）
        ZxingConfig config = (ZxingConfig) getIntent().getSerializableExtra(INTENT_ZXING_CONFIG);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("请输入二维码内容");
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(this);
        confirm.setId(android.R.id.button1);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(CODED_CONTENT, input.getText().toString());
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
