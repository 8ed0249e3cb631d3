package cn.seltelor.hashtexttool.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.seltelor.hashtexttool.R;

/**
 * 网页: loads the "url" extra.
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViews();
        setListener();
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void findViews() {
        mWebView = findViewById(R.id.webview);
    }

    @Override
    public void setListener() {
        // Links open inside this screen.
        mWebView.setWebViewClient(new WebViewClient());
    }

}
