/*
 * Shows the app's version name and lets the user ask the update service for a newer version,
 * reporting progress and the outcome through the base class's loading dialog and toasts. onCreate
 * sets the layout and toolbar, then calls findViews before setListener, because the click
 * listeners are attached to the views that findViews looks up.
 */
package cn.seltelor.hashtexttool.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.seltelor.hashtexttool.R;
import cn.seltelor.hashtexttool.api.Urls;
import cn.seltelor.hashtexttool.common.Contents;
import cn.seltelor.utils.AppUtil;

import com.qikecn.update.UpdateHttpUtil;

/**
 * 关于页
 */
public class AboutActivity extends BaseActivity {

    private TextView mVersion = null;
    View check_new_version = null;
    View user_agreement = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just
        // before; the up arrow's clicks go to BaseActivity, which finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViews();
        setListener();
    }

    @Override
    public void findViews() {
        mVersion = findViewById(R.id.version_name);
        mVersion.setText(AppUtil.getVersionName(this));
        check_new_version = findViewById(R.id.check_new_version);
        user_agreement = findViewById(R.id.user_agreement);
    }

    @Override
    public void setListener() {
        check_new_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current time in milliseconds is sent as the r parameter, so each request URL
                // differs from the last and a cached reply is not reused.
                UpdateHttpUtil.checkNewVersion(AboutActivity.this,
                        Urls.HOST + Urls.version_android + "?r=" + System.currentTimeMillis(),
                        true,
                        Contents.ROOT_PATH,
                        null,
                        new UpdateHttpUtil.Callback() {
                            @Override
                            public void onStart() {
                                showProgressDialog();
                            }

                            @Override
                            public void onSuccess(String msg, boolean canUpdate) {
                                dismissProgressDialog();
                                showToastMsg(msg);
                            }

                            @Override
                            public void onFail(String msg) {
                                dismissProgressDialog();
                                // The service's failure text is not shown; a fixed string resource
                                // is used instead.
                                showToastMsg(R.string.tip_error_update);
                            }
                        });
            }
        });

        user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
